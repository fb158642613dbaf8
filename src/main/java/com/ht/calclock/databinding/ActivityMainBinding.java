/*
 * Gives typed, non-null references to the views of the activity_main layout, so callers need not
 * look each one up by id. The inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. bind finds every required child by id, wraps the titleBar view in its own
 * binding, and only then calls the constructor. If any id is absent, bind stops at the first
 * missing one and throws a NullPointerException naming that id, so it never returns a half-filled
 * instance. The root view must be a BLConstraintLayout, and it is stored twice, as rootView and as
 * main.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

/**
 * Instances are fixed holders: every field is final and assigned once by the constructor, and no
 * method changes them afterwards. One instance therefore stays tied to the single view tree it was
 * bound to, and inflating the layout again needs a new instance.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind passes the cast root for both this
   * and main, so the two fields refer to the same object.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final TextView audios;

  @NonNull
  public final TextView audiosQuantityTv;

  @NonNull
  public final BLConstraintLayout bottomCL;

  @NonNull
  public final TextView deviceStorage;

  @NonNull
  public final TextView docs;

  @NonNull
  public final AppCompatImageView docsIv;

  @NonNull
  public final TextView docsQuantityTv;

  @NonNull
  public final BLTextView downCountTv;

  @NonNull
  public final BLView downloadRed;

  @NonNull
  public final BLView downloadView;

  @NonNull
  public final AppCompatImageView file;

  @NonNull
  public final TextView files;

  @NonNull
  public final TextView filesQuantityTv;

  @NonNull
  public final AppCompatImageView homeAddIv;

  @NonNull
  public final TextView intruderSelfie;

  @NonNull
  public final ConstraintLayout intruderSelfieCL;

  @NonNull
  public final BLConstraintLayout itemAudioCL;

  @NonNull
  public final BLConstraintLayout itemDocsCL;

  @NonNull
  public final BLConstraintLayout itemFilesCL;

  @NonNull
  public final BLConstraintLayout itemNotesCL;

  @NonNull
  public final BLConstraintLayout itemPicCL;

  @NonNull
  public final ConstraintLayout itemRecycleCL;

  @NonNull
  public final BLConstraintLayout itemRecycleTemporaryCL;

  @NonNull
  public final BLConstraintLayout itemVideoCL;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it equals rootView rather
   * than being one of its children.
   */
  @NonNull
  public final BLConstraintLayout main;

  @NonNull
  public final TextView notes;

  @NonNull
  public final AppCompatImageView notesIv;

  @NonNull
  public final TextView notesQuantityTv;

  @NonNull
  public final AppCompatImageView phone;

  @NonNull
  public final AppCompatImageView pic;

  @NonNull
  public final TextView picQuantityTv;

  @NonNull
  public final TextView pictures;

  @NonNull
  public final TextView recycle;

  @NonNull
  public final TextView recycleQuantityTemporaryTv;

  @NonNull
  public final TextView recycleQuantityTv;

  @NonNull
  public final TextView recycleTemporary;

  @NonNull
  public final AppCompatImageView recycleTemporaryIv;

  @NonNull
  public final ConstraintLayout replaceAppIconCL;

  @NonNull
  public final AppCompatImageView rightIv;

  @NonNull
  public final ProgressBar scheduleBar;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final BLView searchView;

  @NonNull
  public final TextView setEmail;

  @NonNull
  public final ConstraintLayout setEmailCL;

  @NonNull
  public final AppCompatImageView setEmailRed;

  @NonNull
  public final TextView storageTv;

  /**
   * Holds a nested binding, not a view. bind finds the included view by R.id.titleBar and hands it
   * to IncludeBaseTitleBarBinding.bind, so the title bar's own children are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final RecyclerView topRv;

  @NonNull
  public final AppCompatImageView video;

  @NonNull
  public final TextView videoQuantityTv;

  @NonNull
  public final TextView videos;

  public ActivityMainBinding(@NonNull BLConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull TextView audios,
      @NonNull TextView audiosQuantityTv, @NonNull BLConstraintLayout bottomCL,
      @NonNull TextView deviceStorage, @NonNull TextView docs, @NonNull AppCompatImageView docsIv,
      @NonNull TextView docsQuantityTv, @NonNull BLTextView downCountTv,
      @NonNull BLView downloadRed, @NonNull BLView downloadView, @NonNull AppCompatImageView file,
      @NonNull TextView files, @NonNull TextView filesQuantityTv,
      @NonNull AppCompatImageView homeAddIv, @NonNull TextView intruderSelfie,
      @NonNull ConstraintLayout intruderSelfieCL, @NonNull BLConstraintLayout itemAudioCL,
      @NonNull BLConstraintLayout itemDocsCL, @NonNull BLConstraintLayout itemFilesCL,
      @NonNull BLConstraintLayout itemNotesCL, @NonNull BLConstraintLayout itemPicCL,
      @NonNull ConstraintLayout itemRecycleCL,
      @NonNull BLConstraintLayout itemRecycleTemporaryCL, @NonNull BLConstraintLayout itemVideoCL,
      @NonNull BLConstraintLayout main, @NonNull TextView notes,
      @NonNull AppCompatImageView notesIv, @NonNull TextView notesQuantityTv,
      @NonNull AppCompatImageView phone, @NonNull AppCompatImageView pic,
      @NonNull TextView picQuantityTv, @NonNull TextView pictures, @NonNull TextView recycle,
      @NonNull TextView recycleQuantityTemporaryTv, @NonNull TextView recycleQuantityTv,
      @NonNull TextView recycleTemporary, @NonNull AppCompatImageView recycleTemporaryIv,
      @NonNull ConstraintLayout replaceAppIconCL, @NonNull AppCompatImageView rightIv,
      @NonNull ProgressBar scheduleBar, @NonNull AppCompatImageView searchIv,
      @NonNull TextView searchTv, @NonNull BLView searchView, @NonNull TextView setEmail,
      @NonNull ConstraintLayout setEmailCL, @NonNull AppCompatImageView setEmailRed,
      @NonNull TextView storageTv, @NonNull IncludeBaseTitleBarBinding titleBar,
      @NonNull ConstraintLayout top, @NonNull RecyclerView topRv, @NonNull AppCompatImageView video,
      @NonNull TextView videoQuantityTv, @NonNull TextView videos) {
    this.rootView = rootView;
    this.audio = audio;
    this.audios = audios;
    this.audiosQuantityTv = audiosQuantityTv;
    this.bottomCL = bottomCL;
    this.deviceStorage = deviceStorage;
    this.docs = docs;
    this.docsIv = docsIv;
    this.docsQuantityTv = docsQuantityTv;
    this.downCountTv = downCountTv;
    this.downloadRed = downloadRed;
    this.downloadView = downloadView;
    this.file = file;
    this.files = files;
    this.filesQuantityTv = filesQuantityTv;
    this.homeAddIv = homeAddIv;
    this.intruderSelfie = intruderSelfie;
    this.intruderSelfieCL = intruderSelfieCL;
    this.itemAudioCL = itemAudioCL;
    this.itemDocsCL = itemDocsCL;
    this.itemFilesCL = itemFilesCL;
    this.itemNotesCL = itemNotesCL;
    this.itemPicCL = itemPicCL;
    this.itemRecycleCL = itemRecycleCL;
    this.itemRecycleTemporaryCL = itemRecycleTemporaryCL;
    this.itemVideoCL = itemVideoCL;
    this.main = main;
    this.notes = notes;
    this.notesIv = notesIv;
    this.notesQuantityTv = notesQuantityTv;
    this.phone = phone;
    this.pic = pic;
    this.picQuantityTv = picQuantityTv;
    this.pictures = pictures;
    this.recycle = recycle;
    this.recycleQuantityTemporaryTv = recycleQuantityTemporaryTv;
    this.recycleQuantityTv = recycleQuantityTv;
    this.recycleTemporary = recycleTemporary;
    this.recycleTemporaryIv = recycleTemporaryIv;
    this.replaceAppIconCL = replaceAppIconCL;
    this.rightIv = rightIv;
    this.scheduleBar = scheduleBar;
    this.searchIv = searchIv;
    this.searchTv = searchTv;
    this.searchView = searchView;
    this.setEmail = setEmail;
    this.setEmailCL = setEmailCL;
    this.setEmailRed = setEmailRed;
    this.storageTv = storageTv;
    this.titleBar = titleBar;
    this.top = top;
    this.topRv = topRv;
    this.video = video;
    this.videoQuantityTv = videoQuantityTv;
    this.videos = videos;
  }

  /**
   * Satisfies ViewBinding with a return type narrowed from View to BLConstraintLayout, which a
   * Java override may do, so callers get the concrete layout type without a cast.
   */
  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: with a null parent, no container supplies layout
    // params for the root. Passing attachToParent as false keeps the null parent from ever being
    // dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * for addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, even when the caller asks to attach. The parent, if
    // given, only supplies layout params for the root, and the attach happens below. This way the
    // inflated root itself reaches bind; with attachToRoot true, LayoutInflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before any
      // lookup runs.
      parent.addView(root);
    }
    // The lookups run after the attach, so if bind throws for a missing view, the root has already
    // been added to parent and stays there.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate, as long as that view is a
   * BLConstraintLayout containing every required id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each break jumps to the code just after this labeled block, so every failed lookup shares
    // one exit. Lookups run in this fixed order, so when several views are missing only the first
    // one in the order is reported. For example, if both docs and videos are absent, docs is
    // checked first and the message names docs.
    missingId: {
      id = R.id.audio;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // Its result is cast to the local's declared type with no check at the call, so a view of
      // the wrong class fails here with ClassCastException rather than producing the missing-id
      // message.
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.audios;
      TextView audios = ViewBindings.findChildViewById(rootView, id);
      if (audios == null) {
        break missingId;
      }

      id = R.id.audiosQuantityTv;
      TextView audiosQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (audiosQuantityTv == null) {
        break missingId;
      }

      id = R.id.bottomCL;
      BLConstraintLayout bottomCL = ViewBindings.findChildViewById(rootView, id);
      if (bottomCL == null) {
        break missingId;
      }

      id = R.id.deviceStorage;
      TextView deviceStorage = ViewBindings.findChildViewById(rootView, id);
      if (deviceStorage == null) {
        break missingId;
      }

      id = R.id.docs;
      TextView docs = ViewBindings.findChildViewById(rootView, id);
      if (docs == null) {
        break missingId;
      }

      id = R.id.docsIv;
      AppCompatImageView docsIv = ViewBindings.findChildViewById(rootView, id);
      if (docsIv == null) {
        break missingId;
      }

      id = R.id.docsQuantityTv;
      TextView docsQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (docsQuantityTv == null) {
        break missingId;
      }

      id = R.id.downCountTv;
      BLTextView downCountTv = ViewBindings.findChildViewById(rootView, id);
      if (downCountTv == null) {
        break missingId;
      }

      id = R.id.downloadRed;
      BLView downloadRed = ViewBindings.findChildViewById(rootView, id);
      if (downloadRed == null) {
        break missingId;
      }

      id = R.id.downloadView;
      BLView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.file;
      AppCompatImageView file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.files;
      TextView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.filesQuantityTv;
      TextView filesQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (filesQuantityTv == null) {
        break missingId;
      }

      id = R.id.homeAddIv;
      AppCompatImageView homeAddIv = ViewBindings.findChildViewById(rootView, id);
      if (homeAddIv == null) {
        break missingId;
      }

      id = R.id.intruderSelfie;
      TextView intruderSelfie = ViewBindings.findChildViewById(rootView, id);
      if (intruderSelfie == null) {
        break missingId;
      }

      id = R.id.intruderSelfieCL;
      ConstraintLayout intruderSelfieCL = ViewBindings.findChildViewById(rootView, id);
      if (intruderSelfieCL == null) {
        break missingId;
      }

      id = R.id.itemAudioCL;
      BLConstraintLayout itemAudioCL = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioCL == null) {
        break missingId;
      }

      id = R.id.itemDocsCL;
      BLConstraintLayout itemDocsCL = ViewBindings.findChildViewById(rootView, id);
      if (itemDocsCL == null) {
        break missingId;
      }

      id = R.id.itemFilesCL;
      BLConstraintLayout itemFilesCL = ViewBindings.findChildViewById(rootView, id);
      if (itemFilesCL == null) {
        break missingId;
      }

      id = R.id.itemNotesCL;
      BLConstraintLayout itemNotesCL = ViewBindings.findChildViewById(rootView, id);
      if (itemNotesCL == null) {
        break missingId;
      }

      id = R.id.itemPicCL;
      BLConstraintLayout itemPicCL = ViewBindings.findChildViewById(rootView, id);
      if (itemPicCL == null) {
        break missingId;
      }

      id = R.id.itemRecycleCL;
      ConstraintLayout itemRecycleCL = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycleCL == null) {
        break missingId;
      }

      id = R.id.itemRecycleTemporaryCL;
      BLConstraintLayout itemRecycleTemporaryCL = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycleTemporaryCL == null) {
        break missingId;
      }

      id = R.id.itemVideoCL;
      BLConstraintLayout itemVideoCL = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCL == null) {
        break missingId;
      }

      // Needs no lookup and no null check because it is rootView itself. The cast throws
      // ClassCastException if the root is not a BLConstraintLayout, and that failure is not turned
      // into the missing-id message.
      BLConstraintLayout main = (BLConstraintLayout) rootView;

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesIv;
      AppCompatImageView notesIv = ViewBindings.findChildViewById(rootView, id);
      if (notesIv == null) {
        break missingId;
      }

      id = R.id.notesQuantityTv;
      TextView notesQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (notesQuantityTv == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.pic;
      AppCompatImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.picQuantityTv;
      TextView picQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (picQuantityTv == null) {
        break missingId;
      }

      id = R.id.pictures;
      TextView pictures = ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      id = R.id.recycle;
      TextView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.recycleQuantityTemporaryTv;
      TextView recycleQuantityTemporaryTv = ViewBindings.findChildViewById(rootView, id);
      if (recycleQuantityTemporaryTv == null) {
        break missingId;
      }

      id = R.id.recycleQuantityTv;
      TextView recycleQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (recycleQuantityTv == null) {
        break missingId;
      }

      id = R.id.recycleTemporary;
      TextView recycleTemporary = ViewBindings.findChildViewById(rootView, id);
      if (recycleTemporary == null) {
        break missingId;
      }

      id = R.id.recycleTemporaryIv;
      AppCompatImageView recycleTemporaryIv = ViewBindings.findChildViewById(rootView, id);
      if (recycleTemporaryIv == null) {
        break missingId;
      }

      id = R.id.replaceAppIconCL;
      ConstraintLayout replaceAppIconCL = ViewBindings.findChildViewById(rootView, id);
      if (replaceAppIconCL == null) {
        break missingId;
      }

      id = R.id.rightIv;
      AppCompatImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.scheduleBar;
      ProgressBar scheduleBar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBar == null) {
        break missingId;
      }

      id = R.id.searchIv;
      AppCompatImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searchTv;
      TextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.searchView;
      BLView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.setEmail;
      TextView setEmail = ViewBindings.findChildViewById(rootView, id);
      if (setEmail == null) {
        break missingId;
      }

      id = R.id.setEmailCL;
      ConstraintLayout setEmailCL = ViewBindings.findChildViewById(rootView, id);
      if (setEmailCL == null) {
        break missingId;
      }

      id = R.id.setEmailRed;
      AppCompatImageView setEmailRed = ViewBindings.findChildViewById(rootView, id);
      if (setEmailRed == null) {
        break missingId;
      }

      id = R.id.storageTv;
      TextView storageTv = ViewBindings.findChildViewById(rootView, id);
      if (storageTv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View because the included layout is not stored directly; it is
      // wrapped by its own binding below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. If that
      // call throws for the included layout's own children, the exception passes out of this
      // method unchanged.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.topRv;
      RecyclerView topRv = ViewBindings.findChildViewById(rootView, id);
      if (topRv == null) {
        break missingId;
      }

      id = R.id.video;
      AppCompatImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoQuantityTv;
      TextView videoQuantityTv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuantityTv == null) {
        break missingId;
      }

      id = R.id.videos;
      TextView videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView is cast again for the first
      // parameter and main carries the same object, so both fields end up pointing at one view.
      return new ActivityMainBinding((BLConstraintLayout) rootView, audio, audios,
          audiosQuantityTv, bottomCL, deviceStorage, docs, docsIv, docsQuantityTv, downCountTv,
          downloadRed, downloadView, file, files, filesQuantityTv, homeAddIv, intruderSelfie,
          intruderSelfieCL, itemAudioCL, itemDocsCL, itemFilesCL, itemNotesCL, itemPicCL,
          itemRecycleCL, itemRecycleTemporaryCL, itemVideoCL, main, notes, notesIv, notesQuantityTv,
          phone, pic, picQuantityTv, pictures, recycle, recycleQuantityTemporaryTv,
          recycleQuantityTv, recycleTemporary, recycleTemporaryIv, replaceAppIconCL, rightIv,
          scheduleBar, searchIv, searchTv, searchView, setEmail, setEmailCL, setEmailRed, storageTv,
          binding_titleBar, top, topRv, video, videoQuantityTv, videos);
    }
    // getResourceName turns the numeric id back into its package:type/entry form. For example, a
    // missing R.id.docs gives a message ending in id/docs, which is easier to match against the
    // layout file than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate callers need no throws clause; it is raised instead of
    // returning a binding whose fields would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
