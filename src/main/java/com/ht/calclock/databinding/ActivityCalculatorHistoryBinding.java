/*
 * Holds typed references to the calculator history layout: a RecyclerView, an empty-state layout
 * and an included title bar wrapped in IncludeBaseTitleBarBinding. inflate builds the tree from
 * AppResources.layout.activity_calculator_history and passes it to bind, which looks up the
 * children in order and throws a NullPointerException naming the first missing ID. The root
 * LinearLayoutCompat is kept as both rootLayout and mainLayout.
 */
package com.ht.calclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ht.calclock.AppResources;

public final class ActivityCalculatorHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final LinearLayoutCompat mainLayout;

  @NonNull
  public final IncludeBaseTitleBarBinding titleBar;

  /**
   * The parameters are named after the layout IDs: calculatorHistoryRv is stored as
   * historyRecyclerView and emptyLl as emptyLayout.
   */
  public ActivityCalculatorHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView calculatorHistoryRv, @NonNull LinearLayoutCompat emptyLl,
      @NonNull LinearLayoutCompat mainLayout, @NonNull IncludeBaseTitleBarBinding titleBar) {
    this.rootLayout = rootView;
    this.historyRecyclerView = calculatorHistoryRv;
    this.emptyLayout = emptyLl;
    this.mainLayout = mainLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCalculatorHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalculatorHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_calculator_history, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalculatorHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block, with id naming the missing view.
    missingId: {
      id = AppResources.id.calculatorHistoryRv;
      RecyclerView calculatorHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (calculatorHistoryRv == null) {
        break missingId;
      }

      id = AppResources.id.emptyLl;
      LinearLayoutCompat emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      // A cast rather than a lookup; a root of another type fails here with a ClassCastException.
      LinearLayoutCompat mainLayout = (LinearLayoutCompat) rootView;

      id = AppResources.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Only the include's root is checked here; the views inside it are left to
      // IncludeBaseTitleBarBinding.bind.
      IncludeBaseTitleBarBinding binding_titleBar = IncludeBaseTitleBarBinding.bind(titleBar);

      return new ActivityCalculatorHistoryBinding(mainLayout, calculatorHistoryRv,
          emptyLl, mainLayout, binding_titleBar);
    }
    // getResourceName turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
