/*
 * Adds '@' mentions to a multi-autocomplete text field. The adapter's filter callback sends each
 * query to the app's object search; results refill the adapter and resize the dropdown. Picking a
 * suggestion lets the tokenizer insert the name, and a MentionSpan holding the entity type index
 * is then set over it. Saved text holds tags in the form "@%x%name", where x is a letter naming an
 * EntityType constant. parseAndSetLinks turns each tag into a spanned "@name", and
 * getTextWithLinks puts the tags back through the tokenizer.
 */
package com.melvania.arba.widgets.mention;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ObjectModel;
import com.melvania.arba.api.responses.ObjectsResponse;
import com.melvania.arba.utils.EntityType;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.vehicle_dsb.adapter.LinkSelectionAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MentionAutoComplete {
    private MultiAutoCompleteTextView editText;
    private LinkSelectionAdapter adapter;
    private MentionTokenizer tokenizer;
    private Disposable subscription;
    /**
     * True while a search request is in flight; queries that arrive meanwhile are dropped rather
     * than queued.
     */
    private boolean searching = false;
    private int dropDownItemHeight;
    private int dropDownPopupHeight;

    public MentionAutoComplete(Context context, MultiAutoCompleteTextView editText) {
        this.editText = editText;
        adapter = new LinkSelectionAdapter(context, R.layout.item_name_selection, new ArrayList<>());
        tokenizer = new MentionTokenizer(editText);
        editText.setTokenizer(tokenizer);
        editText.setAdapter(adapter);
        setupListeners();
        dropDownItemHeight = (int) context.getResources().getDimension(R.dimen.autocomplete_dropdown_item_height);
        dropDownPopupHeight = (int) context.getResources().getDimension(R.dimen.autocomplete_dropdown_popup_height);
    }

    /**
     * Steps back three characters because callers pass an end index measured before a converted
     * tag lost its three tag characters. It returns the index of the next "@%" pair, or -1 when
     * none is left.
     */
    private int findLinkStart(int start, SpannableStringBuilder stringBuilder) {
        for (int i = start - 3; i < stringBuilder.length() - 1; i++) {
            if (stringBuilder.charAt(i) == '@' &&
                    stringBuilder.charAt(i + 1) == '%') {
                return i;
            }
        }

        return -1;
    }

    private void onObjectsLoaded(ObjectsResponse objectList) {
        searching = false;
        if (objectList == null || objectList.getObjects() == null) {
            return;
        }

        // An empty result still clears the adapter, but it leaves the dropdown height as it was.
        int size = objectList.getObjects().size();
        if (size != 0) updateDropDownHeight(size);
        adapter.replaceItems(objectList.getObjects());
    }

    /**
     * Only the first query of a burst is searched; later ones are ignored until the result or
     * error callback clears the flag.
     */
    private void searchObjects(String query) {
        if (searching) return;
        searching = true;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // The request runs on the I/O scheduler, and both the result and the error are handled on
        // the main thread, where the adapter and the view are changed.
        subscription = Observable.just(query)
                .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .flatMap(s -> App.getComponent().getRxApi().getAppObjects(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onObjectsLoaded,
                        e -> {
                            // The flag is cleared on failure as well, otherwise every later search
                            // would be ignored.
                            searching = false;
                            App
                                .getComponent()
                                .getMessageNotifier()
                                .showMessage(R.string.all_some_error);
                        });
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Minus one steps back over the space that terminateToken appends after the inserted name,
        // so this is the end of the name itself.
        int selectionStart = editText.getSelectionStart() - 1;
        ObjectModel object = adapter.getItem(position);
        if (object == null || object.getLinkName() == null || object.getType() == null)
            return;
        Spannable spannable = editText.getText();
        int index = EntityType.Companion.getTypeIndex(object.getType());
        MentionSpan mentionSpan = new MentionSpan(index);
        // The span ends at the name's end and reaches back by the length of getLinkNameWAt(); for
        // example, with the cursor at 8 and a 4-character value, it covers indices 3 to 7.
        spannable.setSpan(mentionSpan,
                selectionStart - object.getLinkNameWAt().length(),
                selectionStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void updateDropDownHeight(int size) {
        // Up to three items get exactly their height, for example two items give twice the item
        // height; more than three use the fixed popup height and scroll.
        editText.setDropDownHeight(size > 3 ? dropDownPopupHeight : size * dropDownItemHeight);
    }

    private void setupListeners() {
        // The adapter's filter sends each typed query to searchObjects; this is wired even when no
        // text view is attached.
        adapter.setFilterListener(this::searchObjects);
        if (editText == null) return;

        editText.setOnItemClickListener(
                (parent, view, position, id) ->
                        onItemClick(parent, view, position, id));
    }

    /**
     * Uses the tokenizer made for the attached view, but reads the text of the view passed in.
     */
    public String getTextWithLinks(AutoCompleteTextView editText) {
        return tokenizer.getTextWithLinks(editText);
    }

    public void setTextWithLinks(AutoCompleteTextView editText, String text) {
        if (editText == null || text == null) return;

        Editable textSpan = editText.getText();
        textSpan.clearSpans();

        parseAndSetLinks(editText, text);
    }

    public void parseAndSetLinks(TextView editText, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        String dirtyName;
        CharSequence linkTag;
        int start = text.indexOf("@%");
        int end = start;
        while (start != -1) {
            if (start > 0 && (builder.charAt(start - 1) == ' ' || builder.charAt(start - 1) == ',' || builder.charAt(start - 1) == '\n') || start == 0) {
                //we need to check that link starts with space of prev position. If it doesn't it might be inside another link name
                while (end < builder.length()
                        && builder.charAt(end) != ' '
                        && builder.charAt(end) != ','
                        && builder.charAt(end) != '\n') {
                    end++;
                }

                linkTag = builder.subSequence(start, end);
                // A tag needs '%' at positions 1 and 3 and at least one name character after them;
                // anything else is left as typed.
                if (linkTag.length() > 4 && linkTag.charAt(1) == '%' && linkTag.charAt(1) == linkTag.charAt(3)) {
                    dirtyName = linkTag.subSequence(4, linkTag.length()).toString();

                    if (TextUtils.isValidUsername(dirtyName)) {
                        int source;
                        try {
                            String sourceName = Character.toString(linkTag.charAt(2)).toLowerCase().trim();
                            // An unknown letter makes valueOf throw, so the tag is kept unchanged
                            // and the loop moves on to the next "@%" without deleting anything.
                            source = EntityType.valueOf(sourceName).ordinal();
                            builder.setSpan(new MentionSpan(source), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            start = findLinkStart(end, builder);
                            end = start + 4;
                            continue;
                        }
                    } else {
                        // An invalid name gets no span, but the delete below still strips its tag
                        // characters.
                        Log.d("LINK_TAG", "parseTextAndSetSpans | invalid linkName: " + dirtyName + "   dirtyName: " + linkTag.toString());
                    }
                    // Removes the '%', the type letter and the second '%', leaving only '@' before
                    // the name.
                    builder.delete(start + 1, start + 4);
                }
            }
            // A short tag left unconverted is passed over, so it is not found again.
            start = findLinkStart(Math.max(end, start + 4), builder);
            end = start + 4;
        }

        editText.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Moves the helper to another view with a new tokenizer; the adapter and the dropdown heights
     * from the constructor are reused.
     */
    public void attachTo(MultiAutoCompleteTextView editText) {
        this.editText = editText;
        tokenizer = new MentionTokenizer(editText);
        editText.setTokenizer(tokenizer);
        editText.setAdapter(adapter);
        setupListeners();
    }
}
