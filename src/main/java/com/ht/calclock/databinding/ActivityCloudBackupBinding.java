/*
 * Binds the views of the activity_cloud_backup layout to typed final fields, so callers reach them
 * without their own lookups. Callers get an instance from an inflate method, which inflates the
 * layout and passes its root to bind, or they call bind on a root they already inflated. bind
 * looks up each required child by id in a fixed order, casts the root to ConstraintLayout and
 * wraps the included title bar in its own binding before it calls the constructor. The first id
 * not found stops the lookups and raises a NullPointerException naming it, so bind never builds an
 * instance with a null field.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.AppResources;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

/**
 * Holds one reference per required view. Every field is final and set once by the constructor, so
 * a binding shows the view tree as it was when bind ran, and a view that is later removed or
 * replaced is not picked up.
 */
public final class ActivityCloudBackupBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; when built by bind it is the same object as main.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final BLImageView audioSyncBox;

  @NonNull
  public final ConstraintLayout audioSyncCl;

  @NonNull
  public final TextView audioSyncTv;

  @NonNull
  public final BLImageView automaticSyncBox;

  @NonNull
  public final ConstraintLayout automaticSyncCl;

  @NonNull
  public final BLConstraintLayout deleteOrRestoreCl;

  @NonNull
  public final ImageView deleteOrRestoreRight;

  @NonNull
  public final TextView deviceStorage;

  @NonNull
  public final AppCompatImageView doc;

  @NonNull
  public final BLImageView docSyncBox;

  @NonNull
  public final ConstraintLayout docSyncCl;

  @NonNull
  public final TextView docSyncTv;

  @NonNull
  public final AppCompatImageView file;

  @NonNull
  public final BLImageView fileSyncBox;

  @NonNull
  public final ConstraintLayout fileSyncCl;

  @NonNull
  public final TextView fileSyncTv;

  @NonNull
  public final AppCompatImageView interruptBtn;

  @NonNull
  public final AppCompatImageView logOutDriveBtn;

  /**
   * Not found by id: bind takes it from the root view by a cast, so it and rootView refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatImageView noPermissionBtn;

  @NonNull
  public final AppCompatImageView note;

  @NonNull
  public final BLImageView noteSyncBox;

  @NonNull
  public final ConstraintLayout noteSyncCl;

  @NonNull
  public final TextView noteSyncTv;

  @NonNull
  public final ImageFilterView phone;

  @NonNull
  public final AppCompatImageView pic;

  @NonNull
  public final BLImageView picSyncBox;

  @NonNull
  public final ConstraintLayout picSyncCl;

  @NonNull
  public final TextView picSyncTv;

  @NonNull
  public final BLTextView powerSavingOptimizationTv;

  @NonNull
  public final ProgressBar scheduleBar;

  @NonNull
  public final TextView singleFileLimit;

  @NonNull
  public final ConstraintLayout singleFileLimitCl;

  @NonNull
  public final TextView singleFileLimitTv;

  @NonNull
  public final AppCompatImageView stateIv;

  @NonNull
  public final LottieAnimationView stateLv;

  @NonNull
  public final TextView stateSubtitleTv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView storageTv;

  @NonNull
  public final AppCompatImageView tipsIv;

  /**
   * A nested binding for the included title bar layout rather than a View; its own views are
   * reached through it.
   */
  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  @NonNull
  public final AppCompatImageView video;

  @NonNull
  public final BLImageView videoSyncBox;

  @NonNull
  public final ConstraintLayout videoSyncCl;

  @NonNull
  public final TextView videoSyncTv;

  @NonNull
  public final BLImageView wifiSyncBox;

  @NonNull
  public final ConstraintLayout wifiSyncCl;

  public ActivityCloudBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audio, @NonNull BLImageView audioSyncBox,
      @NonNull ConstraintLayout audioSyncCl, @NonNull TextView audioSyncTv,
      @NonNull BLImageView automaticSyncBox, @NonNull ConstraintLayout automaticSyncCl,
      @NonNull BLConstraintLayout deleteOrRestoreCl, @NonNull ImageView deleteOrRestoreRight,
      @NonNull TextView deviceStorage, @NonNull AppCompatImageView doc,
      @NonNull BLImageView docSyncBox, @NonNull ConstraintLayout docSyncCl,
      @NonNull TextView docSyncTv, @NonNull AppCompatImageView file,
      @NonNull BLImageView fileSyncBox, @NonNull ConstraintLayout fileSyncCl,
      @NonNull TextView fileSyncTv, @NonNull AppCompatImageView interruptBtn,
      @NonNull AppCompatImageView logOutDriveBtn, @NonNull ConstraintLayout main,
      @NonNull AppCompatImageView noPermissionBtn, @NonNull AppCompatImageView note,
      @NonNull BLImageView noteSyncBox, @NonNull ConstraintLayout noteSyncCl,
      @NonNull TextView noteSyncTv, @NonNull ImageFilterView phone,
      @NonNull AppCompatImageView pic, @NonNull BLImageView picSyncBox,
      @NonNull ConstraintLayout picSyncCl, @NonNull TextView picSyncTv,
      @NonNull BLTextView powerSavingOptimizationTv, @NonNull ProgressBar scheduleBar,
      @NonNull TextView singleFileLimit, @NonNull ConstraintLayout singleFileLimitCl,
      @NonNull TextView singleFileLimitTv, @NonNull AppCompatImageView stateIv,
      @NonNull LottieAnimationView stateLv, @NonNull TextView stateSubtitleTv,
      @NonNull TextView stateTv, @NonNull TextView storageTv, @NonNull AppCompatImageView tipsIv,
      @NonNull IncludeBaseTitleBarBinding titleBar, @NonNull AppCompatImageView video,
      @NonNull BLImageView videoSyncBox, @NonNull ConstraintLayout videoSyncCl,
      @NonNull TextView videoSyncTv, @NonNull BLImageView wifiSyncBox,
      @NonNull ConstraintLayout wifiSyncCl) {
    this.rootView = rootView;
    this.audio = audio;
    this.audioSyncBox = audioSyncBox;
    this.audioSyncCl = audioSyncCl;
    this.audioSyncTv = audioSyncTv;
    this.automaticSyncBox = automaticSyncBox;
    this.automaticSyncCl = automaticSyncCl;
    this.deleteOrRestoreCl = deleteOrRestoreCl;
    this.deleteOrRestoreRight = deleteOrRestoreRight;
    this.deviceStorage = deviceStorage;
    this.doc = doc;
    this.docSyncBox = docSyncBox;
    this.docSyncCl = docSyncCl;
    this.docSyncTv = docSyncTv;
    this.file = file;
    this.fileSyncBox = fileSyncBox;
    this.fileSyncCl = fileSyncCl;
    this.fileSyncTv = fileSyncTv;
    this.interruptBtn = interruptBtn;
    this.logOutDriveBtn = logOutDriveBtn;
    this.main = main;
    this.noPermissionBtn = noPermissionBtn;
    this.note = note;
    this.noteSyncBox = noteSyncBox;
    this.noteSyncCl = noteSyncCl;
    this.noteSyncTv = noteSyncTv;
    this.phone = phone;
    this.pic = pic;
    this.picSyncBox = picSyncBox;
    this.picSyncCl = picSyncCl;
    this.picSyncTv = picSyncTv;
    this.powerSavingOptimizationTv = powerSavingOptimizationTv;
    this.scheduleBar = scheduleBar;
    this.singleFileLimit = singleFileLimit;
    this.singleFileLimitCl = singleFileLimitCl;
    this.singleFileLimitTv = singleFileLimitTv;
    this.stateIv = stateIv;
    this.stateLv = stateLv;
    this.stateSubtitleTv = stateSubtitleTv;
    this.stateTv = stateTv;
    this.storageTv = storageTv;
    this.tipsIv = tipsIv;
    this.titleBar = titleBar;
    this.video = video;
    this.videoSyncBox = videoSyncBox;
    this.videoSyncCl = videoSyncCl;
    this.videoSyncTv = videoSyncTv;
    this.wifiSyncBox = wifiSyncBox;
    this.wifiSyncCl = wifiSyncCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding; this is the view a caller hands to setContentView or adds to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityCloudBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are ignored and whatever
    // the root is later added to decides its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attachToParent is true, because attached inflation
    // returns the parent instead of the layout root that bind needs. Passing parent still lets the
    // inflater build layout parameters for the root from the XML.
    View root = inflater.inflate(AppResources.layout.activity_cloud_backup, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child in a fixed order and fails on the first missing one, so the
   * error names only that id and fixing it may expose the next. The root must be a
   * ConstraintLayout, or the cast into main throws ClassCastException, but that cast comes only
   * after the first nineteen lookups succeed.
   */
  @NonNull
  public static ActivityCloudBackupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      id = AppResources.id.audio;
      // findChildViewById infers its return type from the assignment, so a view with this id but
      // of another class fails here with ClassCastException rather than with the missing-view
      // error. Each lookup must assign id first so that the error path reports the right name.
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = AppResources.id.audioSyncBox;
      BLImageView audioSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (audioSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.audioSyncCl;
      ConstraintLayout audioSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (audioSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.audioSyncTv;
      TextView audioSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (audioSyncTv == null) {
        break missingId;
      }

      id = AppResources.id.automaticSyncBox;
      BLImageView automaticSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (automaticSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.automaticSyncCl;
      ConstraintLayout automaticSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (automaticSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.deleteOrRestoreCl;
      BLConstraintLayout deleteOrRestoreCl = ViewBindings.findChildViewById(rootView, id);
      if (deleteOrRestoreCl == null) {
        break missingId;
      }

      id = AppResources.id.deleteOrRestoreRight;
      ImageView deleteOrRestoreRight = ViewBindings.findChildViewById(rootView, id);
      if (deleteOrRestoreRight == null) {
        break missingId;
      }

      id = AppResources.id.deviceStorage;
      TextView deviceStorage = ViewBindings.findChildViewById(rootView, id);
      if (deviceStorage == null) {
        break missingId;
      }

      id = AppResources.id.doc;
      AppCompatImageView doc = ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = AppResources.id.docSyncBox;
      BLImageView docSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (docSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.docSyncCl;
      ConstraintLayout docSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (docSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.docSyncTv;
      TextView docSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (docSyncTv == null) {
        break missingId;
      }

      id = AppResources.id.file;
      AppCompatImageView file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = AppResources.id.fileSyncBox;
      BLImageView fileSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (fileSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.fileSyncCl;
      ConstraintLayout fileSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (fileSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.fileSyncTv;
      TextView fileSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSyncTv == null) {
        break missingId;
      }

      id = AppResources.id.interruptBtn;
      AppCompatImageView interruptBtn = ViewBindings.findChildViewById(rootView, id);
      if (interruptBtn == null) {
        break missingId;
      }

      id = AppResources.id.logOutDriveBtn;
      AppCompatImageView logOutDriveBtn = ViewBindings.findChildViewById(rootView, id);
      if (logOutDriveBtn == null) {
        break missingId;
      }

      // The root itself serves as main, so there is no lookup or null check for it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.noPermissionBtn;
      AppCompatImageView noPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionBtn == null) {
        break missingId;
      }

      id = AppResources.id.note;
      AppCompatImageView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = AppResources.id.noteSyncBox;
      BLImageView noteSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (noteSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.noteSyncCl;
      ConstraintLayout noteSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (noteSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.noteSyncTv;
      TextView noteSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (noteSyncTv == null) {
        break missingId;
      }

      id = AppResources.id.phone;
      ImageFilterView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = AppResources.id.pic;
      AppCompatImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = AppResources.id.picSyncBox;
      BLImageView picSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (picSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.picSyncCl;
      ConstraintLayout picSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (picSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.picSyncTv;
      TextView picSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (picSyncTv == null) {
        break missingId;
      }

      id = AppResources.id.powerSavingOptimizationTv;
      BLTextView powerSavingOptimizationTv = ViewBindings.findChildViewById(rootView, id);
      if (powerSavingOptimizationTv == null) {
        break missingId;
      }

      id = AppResources.id.scheduleBar;
      ProgressBar scheduleBar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBar == null) {
        break missingId;
      }

      id = AppResources.id.singleFileLimit;
      TextView singleFileLimit = ViewBindings.findChildViewById(rootView, id);
      if (singleFileLimit == null) {
        break missingId;
      }

      id = AppResources.id.singleFileLimitCl;
      ConstraintLayout singleFileLimitCl = ViewBindings.findChildViewById(rootView, id);
      if (singleFileLimitCl == null) {
        break missingId;
      }

      id = AppResources.id.singleFileLimitTv;
      TextView singleFileLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (singleFileLimitTv == null) {
        break missingId;
      }

      id = AppResources.id.stateIv;
      AppCompatImageView stateIv = ViewBindings.findChildViewById(rootView, id);
      if (stateIv == null) {
        break missingId;
      }

      id = AppResources.id.stateLv;
      LottieAnimationView stateLv = ViewBindings.findChildViewById(rootView, id);
      if (stateLv == null) {
        break missingId;
      }

      id = AppResources.id.stateSubtitleTv;
      TextView stateSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (stateSubtitleTv == null) {
        break missingId;
      }

      id = AppResources.id.stateTv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = AppResources.id.storageTv;
      TextView storageTv = ViewBindings.findChildViewById(rootView, id);
      if (storageTv == null) {
        break missingId;
      }

      id = AppResources.id.tipsIv;
      AppCompatImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      id = AppResources.id.titleBar;
      // Fetched as a plain View because the constructor stores a binding, made on the next line
      // from this view.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs the title bar binding's own bind on the included view; anything it throws propagates
      // from here, before the remaining lookups run.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      id = AppResources.id.video;
      AppCompatImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = AppResources.id.videoSyncBox;
      BLImageView videoSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (videoSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.videoSyncCl;
      ConstraintLayout videoSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (videoSyncCl == null) {
        break missingId;
      }

      id = AppResources.id.videoSyncTv;
      TextView videoSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (videoSyncTv == null) {
        break missingId;
      }

      id = AppResources.id.wifiSyncBox;
      BLImageView wifiSyncBox = ViewBindings.findChildViewById(rootView, id);
      if (wifiSyncBox == null) {
        break missingId;
      }

      id = AppResources.id.wifiSyncCl;
      ConstraintLayout wifiSyncCl = ViewBindings.findChildViewById(rootView, id);
      if (wifiSyncCl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed as rootView and, through
      // main, a second time.
      return new ActivityCloudBackupBinding((ConstraintLayout) rootView, audio, audioSyncBox,
          audioSyncCl, audioSyncTv, automaticSyncBox, automaticSyncCl, deleteOrRestoreCl,
          deleteOrRestoreRight, deviceStorage, doc, docSyncBox, docSyncCl, docSyncTv, file,
          fileSyncBox, fileSyncCl, fileSyncTv, interruptBtn, logOutDriveBtn, main, noPermissionBtn,
          note, noteSyncBox, noteSyncCl, noteSyncTv, phone, pic, picSyncBox, picSyncCl, picSyncTv,
          powerSavingOptimizationTv, scheduleBar, singleFileLimit, singleFileLimitCl,
          singleFileLimitTv, stateIv, stateLv, stateSubtitleTv, stateTv, storageTv, tipsIv,
          binding_titleBar, video, videoSyncBox, videoSyncCl, videoSyncTv, wifiSyncBox,
          wifiSyncCl);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, if docSyncTv is missing, the message ends with the resource name of
    // AppResources.id.docSyncTv in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never hands back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
