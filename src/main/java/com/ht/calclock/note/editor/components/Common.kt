/*
 * Small Compose pieces for the note editor: a shadowed text chip, a confirm/cancel alert dialog, a
 * wrapper that shows a chip tooltip on long press, an icon-and-label menu row, and two helpers
 * that expose events as Compose State. DisplayText builds its tooltip body with Chip. One helper
 * records whether the latest interaction from an InteractionSource was a press release. The other
 * reads IME visibility before every draw pass of the hosting view. Both must be called during
 * composition, and they stop listening when they leave it.
 */
package com.ht.calclock.note.editor.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ht.calclock.R
import com.ht.calclock.note.editor.theme.FontColor1
import kotlinx.coroutines.launch

/**
 * Draws text at 10sp on a card filled with chipColor, with a 4dp shadow shaped by 12dp rounded
 * corners.
 */
@Composable
fun Chip(
    text: String = "Chip",
    chipColor: Color = Color.White,
    textColor: Color = Color.Black
) {
    Card(
        modifier = Modifier
            .shadow(4.dp, RoundedCornerShape(12.dp)), // Shadow with corner radius
        colors = CardDefaults.cardColors().copy(containerColor = chipColor)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 6.dp, vertical = 2.dp)
                ,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = textColor,
                fontSize = 10.sp
            )
        }
    }
}

/**
 * onDismissRequest does nothing, so a back press or an outside tap leaves the dialog shown. The
 * caller has to stop composing it, for example from yesAction or noAction. The confirm label is
 * the fixed word "Accept", while the cancel label comes from resources.
 */
@Composable
fun Dialog(
    text: String = "Question?",
    yesAction: () -> Unit = {},
    noAction: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = {
        },
        confirmButton =
        {
            Text(
                text = "Accept",
                modifier =
                Modifier.clickable {
                    yesAction()
                }
            )
        },

        dismissButton =
        {
            Text(
                text = stringResource(R.string.cancel),
                modifier =
                Modifier
                    .padding(end = 16.dp)
                    .clickable {
                        noAction()
                    }
            )
        },

        text =
        {
            Text(text = text)
        }
    )
}

/**
 * Only a long press shows the tooltip, and onClick is empty, so a plain tap on the wrapper is
 * consumed without effect. Because the state is non-persistent, Material3 hides the tooltip again
 * by itself after a short time.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun DisplayText(
    description: Int = R.string.menu_bookmark_pin_to_top,
    content: @Composable () -> Unit = {}
) {

    val tooltipState = rememberTooltipState(isPersistent = false)
    // show() is a suspend function, so it needs a coroutine scope. This scope is tied to the
    // composition and is cancelled when DisplayText leaves it.
    val scope = rememberCoroutineScope()

    TooltipBox(
        tooltip =
        {
            Chip(
                text = stringResource(description),
                chipColor = MaterialTheme.colorScheme.tertiary,
                textColor = MaterialTheme.colorScheme.onBackground
            )
        },
        state = tooltipState,
        modifier = Modifier.combinedClickable(
            onClick = {
            },
            onLongClick = {
                // Show the tooltip on long press
                scope.launch {
                    tooltipState.show()
                }
            }),
        focusable = false,
        positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider()
    ) {
        content()
    }
}

/**
 * Lays out a full-width row with 12dp vertical padding: a 21dp icon, an 8dp gap, then 14sp text
 * that is cut off with an ellipsis when it is too long.
 */
@Composable
fun MenuItem(
    icon: Int = R.drawable.ic_note_editor_delete,
    text: String = "Delete",
    iconColor: Color? = null,
    textColor: Color = FontColor1
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with iconColor when one is given; otherwise it keeps its own colors.
        Image(
            painter = painterResource(icon),
            contentDescription = "Menu icon",
            modifier = Modifier
                .size(21.dp),
            colorFilter = iconColor?.let { ColorFilter.tint(it) }
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun InteractionSource.collectIsClickedAsState(): State<Boolean> {
    val isClicked = remember { mutableStateOf(false) }

    // The effect is keyed on the receiver, so collection restarts if a different InteractionSource
    // is passed. The remembered flag is not reset when that happens.
    LaunchedEffect(this) {
        // Each emitted interaction overwrites the flag. Tracing Press, then Release, then Press
        // gives false, true, false. A Cancel also gives false. After a Release the flag stays true
        // until the next interaction arrives.
        interactions.collect {
            // Only the latest interaction counts: true right after a press is released
            isClicked.value = it is PressInteraction.Release
        }
    }
    return isClicked
}

@Composable
fun keyboardAsState(): State<Boolean> {
    val isImeVisible = LocalView.current.let { view ->
        var isImeVisible by remember { mutableStateOf(false) }
        val windowInfo = LocalWindowInfo.current

        // The effect is keyed on the window info, so the listener is re-registered whenever that
        // object changes.
        DisposableEffect(windowInfo) {
            // The listener runs before every draw of the view tree, so the value follows keyboard
            // animations frame by frame without any insets callback.
            val keyboardListener = ViewTreeObserver.OnPreDrawListener {
                val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
                // Root insets are null while the view is detached, and that case reads as keyboard
                // hidden.
                isImeVisible =
                    rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime())
                        ?: false
                // Returning true lets the pending draw go ahead; returning false would cancel the
                // frame.
                true
            }

            view.viewTreeObserver.addOnPreDrawListener(keyboardListener)

            // Removing the listener on dispose stops the view tree from writing into state that
            // belongs to a composition that is gone.
            onDispose {
                view.viewTreeObserver.removeOnPreDrawListener(keyboardListener)
            }
        }
        // Wraps the current Boolean in a State object. Callers then read it through a State, the
        // same way they read collectIsClickedAsState.
        rememberUpdatedState(isImeVisible)
    }
    return isImeVisible
}
