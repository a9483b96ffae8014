/*
 * Wraps a layout whose root is a NestedScrollView holding a RecyclerView. inflate builds the tree
 * from fragment_extensions_description and passes its root to bind. bind finds the recycler by id
 * and checks the root type. The resulting object exposes the recycler and, through getRoot, the
 * scroll view.
 */
package com.melvania.arba.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;

public final class ExtensionsDescriptionBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView extensionRecycler;

  private ExtensionsDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView extensionRecycler, @NonNull NestedScrollView extensionScroll) {
    this.rootView = rootView;
    this.extensionRecycler = extensionRecycler;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false, so it returns the layout's own root even when
   * a parent is given, and the parent still supplies layout params. addView attaches the root only
   * on request, and bind always sees the NestedScrollView rather than the parent.
   */
  @NonNull
  public static ExtensionsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_extensions_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionsDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.extension_recycler;
      RecyclerView extensionRecycler = rootView.findViewById(id);
      if (extensionRecycler == null) {
        break missingId;
      }

      // The root serves as the scroll view, so no id lookup is needed. A root that is not a
      // NestedScrollView throws ClassCastException here.
      NestedScrollView extensionScroll = (NestedScrollView) rootView;

      return new ExtensionsDescriptionBinding((NestedScrollView) rootView, extensionRecycler,
          extensionScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
