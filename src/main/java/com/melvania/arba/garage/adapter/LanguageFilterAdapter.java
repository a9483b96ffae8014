/*
 * Shows a filterable list of Language values. languages keeps the full list and shown holds the
 * entries that currently match. filter rebuilds shown from languages by comparing each language's
 * localized name with the query text, then redraws the list. Each row displays shown's entry and,
 * when tapped, passes that Language to the listener if one is set.
 */
package com.melvania.arba.garage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.language.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the app languages by their names, narrowed by filter text; a tap reports the language.
 */
public class LanguageFilterAdapter extends RecyclerView.Adapter<LanguageFilterAdapter.LanguageViewHolder> {

    public interface OnLanguageClickListener {
        void onLanguageClick(Language language);
    }

    private final Context context;
    private final List<Language> languages;
    /**
     * Starts as a copy of languages, so every language is shown until filter is called.
     */
    private final List<Language> shown;
    private OnLanguageClickListener listener;

    public LanguageFilterAdapter(Context context, List<Language> languages) {
        this.context = context;
        this.languages = languages;
        this.shown = new ArrayList<>(languages);
    }

    /**
     * May be set after rows are bound, because the click handler reads the listener only when a
     * tap happens.
     */
    public void setOnLanguageClickListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    /**
     * text must be non-null. An empty or blank query matches every language, because contains("")
     * is true.
     */
    public void filter(String text) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (Language language : languages) {
            // The match is a case-insensitive substring test on the localized name. For example, "
            // ENG " becomes "eng" and matches the name English.
            if (context.getString(language.getStringResId()).toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(language);
            }
        }
        // The whole list is redrawn, because any number of rows may have come or gone.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is the platform's single-line list item, and its text goes in
        // android.R.id.text1.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        Language language = shown.get(position);
        // The name is set from its string resource, so it appears in the current locale.
        holder.name.setText(language.getStringResId());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLanguageClick(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        LanguageViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
