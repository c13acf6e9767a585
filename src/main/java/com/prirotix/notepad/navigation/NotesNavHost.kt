/*
 * Builds the app's navigation graph, where one remembered NavController moves between the main
 * list, the add/edit form and a single-note screen, all sharing the passed-in MainViewModel. The
 * form has four Add routes with an id that differ only in whether title and subtitle appear in the
 * path. Each of them reads the id and opens the blank form when no id is present.
 */
package com.prirotix.notepad.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.prirotix.notepad.MainViewModel
import com.prirotix.notepad.screens.Add
import com.prirotix.notepad.screens.Main
import com.prirotix.notepad.screens.NoteScreen

@Composable
fun NotesNavHost(
    viewModel: MainViewModel
) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives redraws.
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = NavRoute.Main.route){
        composable( NavRoute.Main.route ){
              Main(navController, viewModel)
        }
        composable( NavRoute.Add.route ){
            Add(navController, viewModel)
        }
        composable(
            route = NavRoute.Add.route + "/{id}&{title}&{subtitle}"
        ){
            // toLong throws on a non-numeric id rather than giving null, so the blank-form branch
            // runs only when the argument is absent.
            val id = it.arguments?.getString("id")?.toLong()
            val title = it.arguments?.getString("title") ?: ""
            val subtitle = it.arguments?.getString("subtitle") ?: ""

            if (id!=null){
                Add(navController, viewModel, id, title, subtitle)
            } else {
                Add(navController, viewModel)
            }
        }

        composable(
            route = NavRoute.Add.route + "/{id}&&{subtitle}"
        ){
            val id = it.arguments?.getString("id")?.toLong()
            // This pattern declares no title placeholder, so title falls back to an empty string.
            val title = it.arguments?.getString("title") ?: ""
            val subtitle = it.arguments?.getString("subtitle") ?: ""

            if (id!=null){
                Add(navController, viewModel, id, title, subtitle)
            } else {
                Add(navController, viewModel)
            }
        }

        composable(
            route = NavRoute.Add.route + "/{id}&&"
        ){
            val id = it.arguments?.getString("id")?.toLong()
            // Neither title nor subtitle is declared here, so a path with id 5 and nothing after
            // the ampersands opens the form for id 5 with both texts empty.
            val title = it.arguments?.getString("title") ?: ""
            val subtitle = it.arguments?.getString("subtitle") ?: ""

            if (id!=null){
                Add(navController, viewModel, id, title, subtitle)
            } else {
                Add(navController, viewModel)
            }
        }

        composable(
            route = NavRoute.Add.route + "/{id}&{title}&"
        ){
            val id = it.arguments?.getString("id")?.toLong()
            val title = it.arguments?.getString("title") ?: ""
            val subtitle = it.arguments?.getString("subtitle") ?: ""

            if (id!=null){
                Add(navController, viewModel, id, title, subtitle)
            } else {
                Add(navController, viewModel)
            }
        }

        composable(
            route = NavRoute.Note.route + "/{id}"
        ){
            // A missing id falls back to 0L, unlike the Add routes, which show a blank form
            // instead.
            NoteScreen(
                navController,
                viewModel,
                it.arguments?.getString("id")?.toLong() ?: 0L
            )
        }
    }
}
