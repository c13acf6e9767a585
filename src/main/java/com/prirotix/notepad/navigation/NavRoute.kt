package com.prirotix.notepad.navigation

/**
 * Fixed route names for the three screens; callers append path arguments to them.
 */
sealed class NavRoute(val route: String) {
    object Main : NavRoute("main")
    object Add : NavRoute("add")
    object Note : NavRoute("note")
}
