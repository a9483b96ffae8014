/*
 * Backs an autocomplete-style list of ObjectModel links and renders each row with its display name
 * and type. Its Filter copies the items list under the adapter's lock and keeps entries whose link
 * name starts with the typed text, ignoring case. It then replaces the adapter contents with those
 * matches. replaceItems takes the same lock, so a reload and a filter pass don't interleave on the
 * list.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvania.arba.R;
import com.melvania.arba.api.models.ObjectModel;

import java.util.ArrayList;
import java.util.List;

public class LinkSelectionAdapter extends ArrayAdapter<ObjectModel> {

  private List<ObjectModel> items;
  private LayoutInflater inflater;
  /**
   * Told the raw constraint text on every non-null filter pass. It must be set before filtering
   * starts, or performFiltering throws a NullPointerException.
   */
  private FilterTextListener filterListener;

  public LinkSelectionAdapter(@NonNull Context context, int resource,
      @NonNull List<ObjectModel> objects) {
    super(context, resource, objects);
    this.items = objects;

    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setFilterListener(FilterTextListener filterListener) {
    this.filterListener = filterListener;
  }

  //replaces all items in the adapter
  public void replaceItems(List<ObjectModel> results) {
    // Locks on the adapter, the same monitor the filter takes for its snapshot and publish steps.
    synchronized (this) {
      this.clear();
      this.addAll(results);
    }
  }

  @Override
  public Filter getFilter() {
    return filter;
  }

  private Filter filter = new Filter() {
    @Override
    public String convertResultToString(Object resultValue) {

      //This is straight from the ObjectModel class
      return ((ObjectModel) resultValue).getLinkName();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      // A null constraint leaves the results empty (count 0), which publishResults treats as no
      // matches.
      if (constraint != null) {
        filterListener.onFilterChanged(constraint.toString());

        List<ObjectModel> result = new ArrayList<>();
        List<ObjectModel> snapshot;
        synchronized (LinkSelectionAdapter.this) {
          // The copy is taken under the lock, so the filter's worker-thread loop isn't disturbed
          // by a concurrent replaceItems.
          snapshot = new ArrayList<>(items);
        }
        for (ObjectModel item : snapshot) {
          // Example: "ab" matches "Abbey Road" but not "Cab Stand".
          if (item.getLinkName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
            result.add(item);
          }
        }

        filterResults.values = result;
        filterResults.count = result.size();
      }
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      synchronized (LinkSelectionAdapter.this) {
        clear();
        // With no matches the list is cleared and observers are told the data is invalid.
        // Otherwise the matches are added and a normal change is signalled.
        if (results != null && results.count > 0) {
          addAll((ArrayList<ObjectModel>) results.values);
          notifyDataSetChanged();
        } else {
          notifyDataSetInvalidated();
        }
      }
    }
  };

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    // A fresh row is inflated on every call; convertView is not reused.
    View view = inflater.inflate(R.layout.item_name_selection, null);

    //this gets the specific item at position from the items list
    ObjectModel objects = getItem(position);
    TextView name = view.findViewById(R.id.tvLinkSelectionName);
    TextView type = view.findViewById(R.id.tvLinkSelectionType);

    name.setText(objects.getLinkNameWAt());
    type.setText(objects.getType());

    return view;
  }

  public interface FilterTextListener {
    void onFilterChanged(String text);
  }
}
