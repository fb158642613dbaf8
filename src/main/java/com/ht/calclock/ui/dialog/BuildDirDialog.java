/*
 * Shows a folder-name input dialog anchored at the bottom of the screen and turns its two buttons
 * into Handler messages. Builder fills AlertParams, and its apply copies each value onto a new
 * dialog and turns the listeners into message templates; setType runs first so each template's
 * arg1 carries the type. A confirm click checks the trimmed name, then sends a copy of the confirm
 * template to BuildDirDialogHandler. Depending on which listener built that template, the handler
 * either creates the folder under the directory picked by actionType or dismisses the dialog and
 * calls FileUtil.renameCameraFolder; a cancel click calls the cancel listener.
 */
package com.ht.calclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ht.calclock.R;
import com.ht.calclock.util.FileUtil;
import com.ht.calclock.util.TimeZoneHelper;
import com.ht.calclock.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BuildDirDialog extends Dialog {



    /**
     * Read for the toast strings, and handed to FileUtil.renameCameraFolder in the WHAT_NEGATIVE
     * branch.
     */
    public Context context;
    public EditText inputField;
    public TextView titleView;//标题
    public TextView cancelButton;//取消
    public TextView confirmButton;//确定
    public TextView contentView;//内容

    /**
     * Passed to TimeZoneHelper.getTypeLabel to pick the directory in which a positive confirmation
     * creates the folder.
     */
    public String actionType;

    /**
     * Copied into arg1 of each message template when the template is made, so it must be set
     * before the listener setters; a later change does not reach a template that already exists.
     */
    public int type;

    /**
     * Names already in use. A trimmed input found here by List.contains blocks the confirm
     * message; null skips the test.
     */
    public List<String> folderList;

    /**
     * Name being replaced, and confirming the same trimmed name is refused. Null never matches,
     * because String.equals returns false for null.
     */
    public String originalName;

    /**
     * Passed on to renameCameraFolder in the WHAT_NEGATIVE branch to receive its outcome; this
     * class never calls it.
     */
    public Function1<? super Boolean, Unit> resultCallback;

    /**
     * Handed to renameCameraFolder with parentFolder. apply always sets it, so it is 0 when the
     * builder never set a value.
     */
    public long createTime;


    /**
     * Template for the confirm button, made by whichever of setPositiveListener or
     * setNeutralListener runs first; its what value chooses between creating and renaming.
     */
    public Message confirmMessage;

    /**
     * Template for the cancel button, with WHAT_DISMISS_ALT as what and the cancel listener as
     * obj.
     */
    public Message cancelMessage;

    /**
     * The values -1, -2 and -3 equal DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
     * BUTTON_NEUTRAL, so the cancel listener receives -3 as its which argument.
     */
    public static final int WHAT_POSITIVE = -1;
    public static final int WHAT_NEGATIVE = -2;
    public static final int WHAT_DISMISS_ALT = -3;
    public static final int WHAT_SHOW = 1;
    public static final int WHAT_NONE = 0;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that created the dialog.
     */
    public Handler handler;
    /**
     * Both buttons share this listener and it tells them apart by view id. A button whose template
     * is still null sends nothing.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v.getId() == R.id.btnConform
                    && confirmMessage != null) {
                boolean name_OK = true;
                // Empty is tested on the trimmed text, like the checks below.
                // The duplicate test uses List.contains, an exact, case-sensitive match.
                if (inputField.getText().toString().trim().isEmpty()) {

                    // The resource text is reused as the toast, with ASCII and full-width colons
                    // removed.
                    String empty_hint = context.getResources().getString(R.string.input_folder_name);
                    if (empty_hint.contains(":") || empty_hint.contains("：")) {
                        empty_hint = empty_hint.replace(":", "");
                        empty_hint = empty_hint.replace("：", "");
                    }
                    ToastUtils.showLongTextToastOnApp(empty_hint);
                    name_OK = false;
                } else if (folderList != null) {
                    //首先判断是不是重名
                    if (folderList.contains(inputField.getText().toString().trim())) {
                        ToastUtils.showLongTextToastOnApp(BuildDirDialog.this.context.getResources().getString(R.string.folder_already_exist));
                        name_OK = false;
                    }
                }

                // Runs only if the earlier checks passed, so each click shows at most one toast.
                // Example: with originalName "Trip", the input " Trip " trims to "Trip" and is
                // refused.
                if (name_OK && inputField.getText().toString().trim().equals(originalName)) {

                    ToastUtils.showLongTextToastOnApp(BuildDirDialog.this.context.getResources().getString(R.string.folder_already_exist));
                    name_OK = false;
                }

                if (name_OK) {
                    // A copy is sent because the queue recycles a message after dispatching it;
                    // sending the template itself would lose it for the next click.
                    m = Message.obtain(confirmMessage);
                }
            } else if (v.getId() == R.id.btnCancel
                    && cancelMessage != null) {
                m = Message.obtain(cancelMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }
        }
    };


    /**
     * Used only in dismiss, to close the soft keyboard.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Builds the views, gives focus to the input field and styles the window. The handler must
     * exist before any listener setter runs, because the setters build their templates from it.
     */
    public BuildDirDialog(@NonNull Context context) {
        super(context, R.style.InputMaskDialog);
        this.context = context;
        setContentView(R.layout.dialog_mask_append_folder);
        inputField = findViewById(R.id.input_filed);
        // Focus changes are ignored, since the attached callback has an empty body.
        inputField.setOnFocusChangeListener(BuildDirDialog::focusChangeNoopAlt);
        inputField.requestFocus();

        titleView = findViewById(R.id.tvItemTitle);
        cancelButton = findViewById(R.id.btnCancel);
        confirmButton = findViewById(R.id.btnConform);
        contentView = findViewById(R.id.tvDialogContent);

        confirmButton.setEnabled(true);


        handler = new BuildDirDialogHandler(this);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        applyWindowStyle();

    }




    public void setType(int type) {
        this.type = type;
    }

    /**
     * Hides the keyboard through the decor view's window token before closing, so the keyboard
     * does not stay on screen after the dialog is gone.
     */
    @Override
    public void dismiss() {
        if (inputMethodManager != null && getWindow() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Returns the trimmed text: the same form the click checks use, and the name the handler
     * creates or passes to renameCameraFolder.
     */
    public String getInputText() {
        return inputField.getText().toString().trim();
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public String parentFolder;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Anchors the window at the bottom at full width with the dialog background; does nothing if
     * the dialog has no window.
     */
    public void applyWindowStyle() {
        Window w = getWindow();
        if (null != w) {
            w.setBackgroundDrawableResource(R.drawable.back_dialog);
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Holds the dialog weakly, so a queued message does not keep a closed dialog in memory.
     */
    public static final class BuildDirDialogHandler extends Handler {
        public WeakReference<BuildDirDialog> dialogRef;

        public static final int WHAT_DISMISS = 1;

        public BuildDirDialogHandler(BuildDirDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Cancel: calls the listener in obj with the dialog and -3. This branch does not
                // dismiss the dialog itself.
                case WHAT_DISMISS_ALT:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                // Confirm after setPositiveListener. The path is the type label for actionType,
                // then a separator, then the trimmed name; for example, label L and name Trip give
                // L/Trip.
                case WHAT_POSITIVE:

                    String saveDir = "";
                    String childName = "";
                    BuildDirDialog dialog = dialogRef.get();
                    if (dialog != null) {
                        saveDir = TimeZoneHelper.INSTANCE.getTypeLabel(BuildDirDialog.getActionTypeOf(dialog)) + File.separator;
                        childName = dialog.getInputText();
                    }


                    File childDir = new File(saveDir + childName);
                    // An existing path only produces a toast, and the listener hears the name only
                    // when ensureFolder returns true. None of these outcomes dismisses the dialog.
                    if (childDir.exists()) {
                        ToastUtils.showLongTextToastOnApp(BuildDirDialog.getDialogContext(dialogRef.get()).getResources().getString(R.string.folder_already_exist));
                    } else {
                        if (FileUtil.INSTANCE.ensureFolder(saveDir + childName)) {
                            ((FolderNameListener) msg.obj).onNameConfirmed(childName);
                            ToastUtils.showLongTextToastOnApp(BuildDirDialog.getDialogContext(dialogRef.get()).getResources().getString(R.string.folder_create_done));
                        } else {
                            ToastUtils.showLongTextToastOnApp(BuildDirDialog.getDialogContext(dialogRef.get()).getResources().getString(R.string.folder_create_fail));


                        }
                    }

                    break;

                // Confirm after setNeutralListener. The dialog closes first, then the name is read
                // from the field, which still exists, and renameCameraFolder receives the parent
                // folder, the new name, the create time and the result callback.
                case WHAT_NEGATIVE:
                    dialogRef.get().dismiss();

                    FileUtil.INSTANCE.renameCameraFolder(dialogRef.get().context, dialogRef.get().getParentFolder(),
                            dialogRef.get().getInputText(), dialogRef.get().getCreateTime(),
                            dialogRef.get().resultCallback);


                    break;
                // Dismisses the DialogInterface carried in obj.
                case WHAT_SHOW:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the value even when it is empty, but fills the field only for non-empty text and
     * places the cursor after the last character.
     */
    public final void setOriginalName(String originalName) {

        this.originalName = originalName;
        if (!TextUtils.isEmpty(originalName)) {
            inputField.setText(originalName);
            inputField.setSelection(this.originalName.length());
        }
    }

    public void setFolderList(List<String> folderList) {
        this.folderList = folderList;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Only the first call of this or setNeutralListener creates the template, so when both are
     * given the positive one wins, because apply calls it first.
     */
    public void setPositiveListener(FolderNameListener listener) {
        if (confirmMessage == null)
            confirmMessage = handler.obtainMessage(WHAT_POSITIVE, type, 0, listener);
        confirmButton.setOnClickListener(clickListener);
    }


    public void setResultCallback(Function1<? super Boolean, Unit> cb) {
        this.resultCallback = cb;

    }

    /**
     * Uses the same slot as setPositiveListener; WHAT_NEGATIVE makes the handler rename instead of
     * create.
     */
    public void setNeutralListener(FolderNameListener listener) {
        if (confirmMessage == null)
            confirmMessage = handler.obtainMessage(WHAT_NEGATIVE, type, 0, listener);
        confirmButton.setOnClickListener(clickListener);
    }

    public void setCancelListener(DialogInterface.OnClickListener listener) {
        if (cancelMessage == null)
            cancelMessage = handler.obtainMessage(WHAT_DISMISS_ALT, type, 0, listener);
        cancelButton.setOnClickListener(clickListener);
    }


    /**
     * Builder values. apply copies only the non-null or non-empty ones, except type and
     * createTime, which it always sets.
     */
    public static class AlertParams {
        public Context context;
        public int type = 0;
        public String actionType;
        public String title;
        public String message;
        public List<String> folderList;

        public String parentFolder;
        public long createTime;

        public String originalName;

        public FolderNameListener positiveListener;


        public FolderNameListener neutralListener;

        public Function1<? super Boolean, Unit> resultCallback;

        public DialogInterface.OnClickListener clickListener;


        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * Order matters here: setType runs before the listener setters so that arg1 carries the
         * type, and positiveListener is applied before neutralListener so that it owns
         * confirmMessage when both are set.
         */
        public void apply(BuildDirDialog dialog) {

            dialog.setType(this.type);

            if (title != null) {
                dialog.setTitleText(title);
            }
            if (actionType != null) {
                dialog.setActionType(actionType);
            }
            if (message != null) {
                dialog.setContentText(message);
            }
            if (resultCallback != null) {
                dialog.setResultCallback(resultCallback);
            }

            if (!TextUtils.isEmpty(originalName)) {
                dialog.setOriginalName(originalName);
            }

            if (folderList != null) {
                dialog.setFolderList(folderList);
            }

            if (parentFolder != null) {
                dialog.setParentFolder(parentFolder);
            }

            dialog.setCreateTime(createTime);


            if (clickListener != null) {
                dialog.setCancelListener(clickListener);
            }

            if (positiveListener != null) {
                dialog.setPositiveListener(positiveListener);
            }

            if (neutralListener != null) {
                dialog.setNeutralListener(neutralListener);
            }
        }
    }

    public static class Builder {
        public AlertParams p;

        public Builder(Context context) {
            p = new AlertParams(context);
        }

        /**
         * The back key cancels the dialog, but touches outside it do not.
         */
        public BuildDirDialog create() {
            BuildDirDialog dialog = new BuildDirDialog(p.context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            p.apply(dialog);

            return dialog;
        }

        public Builder setClickListener(DialogInterface.OnClickListener listener) {
            p.clickListener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            p.message = message;
            return this;
        }

        public Builder setPositiveListener(FolderNameListener listener) {
            p.positiveListener = listener;
            return this;
        }

        public Builder setNeutralListener(FolderNameListener listener) {
            p.neutralListener = listener;
            return this;
        }


        public Builder setResultCallback(Function1<? super Boolean, Unit> cb) {
            p.resultCallback = cb;
            return this;
        }

        public Builder setParentFolder(String parentFolder) {
            p.parentFolder = parentFolder;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            p.createTime = createTime;
            return this;
        }

        public Builder setOriginalName(String originalName) {
            p.originalName = originalName;
            return this;
        }

        public Builder setFolderList(List<String> folderList) {
            p.folderList = folderList;
            return this;
        }

        public Builder setActionType(String actionType) {
            p.actionType = actionType;
            return this;
        }

        public Builder setTitle(String title) {
            p.title = title;
            return this;
        }

        public Builder setType(int type) {
            p.type = type;
            return this;
        }

        public BuildDirDialog show() {
            BuildDirDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Receives the trimmed name after the folder has been created.
     */
    public interface FolderNameListener {
        void onNameConfirmed(String newName);
    }

    /**
     * Static accessors, which the handler uses to reach the dialog's context and action type.
     */
    public static Context getDialogContext(BuildDirDialog dialog) {
        return dialog.context;
    }

    public static String getActionTypeOf(BuildDirDialog dialog) {
        return dialog.actionType;
    }

    public static List getFolderList(BuildDirDialog dialog) {
        return dialog.folderList;
    }

    public static String getOriginalName(BuildDirDialog dialog) {
        return dialog.originalName;
    }

    public static Message getConfirmMessage(BuildDirDialog dialog) {
        return dialog.confirmMessage;
    }

    public static Message getCancelMessage(BuildDirDialog dialog) {
        return dialog.cancelMessage;
    }

    public static EditText getInputField(BuildDirDialog dialog) {
        return dialog.inputField;
    }

    public static void setActionTypeFor(BuildDirDialog dialog, String type) {
        dialog.setActionType(type);
    }

    public static void applyOriginalName(BuildDirDialog dialog, String name) {
        dialog.setOriginalName(name);
    }

    /**
     * Empty focus callbacks; this one is the callback attached to the input field.
     */
    public static void focusChangeNoopAlt(View v, boolean hasFocus) {

    }

    public static void focusChangeNoop(View v, boolean hasFocus) {
    }
}
