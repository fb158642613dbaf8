/*
 * Full-screen Compose states for the note editor: a centred spinner while loading and a centred
 * message with one button when loading or saving fails.
 */
package com.ht.calclock.note.editor.components.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ht.calclock.R

/** Shown while the note loads. */
@Composable
fun LoadingScreen() {
    // Fills the screen and centres the spinner both ways.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Shown when the note can't be read or saved; the button leaves the editor. */
@Composable
fun ErrorScreen(onBackClick: () -> Unit) {
    // Message and button are stacked and centred in the full screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.note_load_error))
        // The button is labelled with the cancel string and only calls onBackClick.
        TextButton(onClick = onBackClick) { Text(text = stringResource(R.string.cancel)) }
    }
}
