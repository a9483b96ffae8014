/*
 * Tells the autocomplete field where an '@' mention starts and ends, and decides when it is long
 * enough to suggest. Editing or completing a mention removes the old MentionSpans at the cursor,
 * so a stale colour does not spread over the new name. getTextWithLinks rebuilds the stored form
 * by placing each span's type tag right after its '@'.
 */
package com.melvania.arba.widgets.mention;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import com.melvania.arba.utils.EntityType;

public class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private EditText editText;

    public MentionTokenizer(MultiAutoCompleteTextView editText) {
        this.editText = editText;
    }

    /**
     * Removes mention spans at the cursor position.
     */
    private void removeSpansAtCursor(CharSequence text) {
        int selectionStart = editText.getSelectionStart();
        MentionSpan[] mentionSpans = editText
                .getText()
                .getSpans(selectionStart,
                        selectionStart,
                        MentionSpan.class);
        removeSpans(mentionSpans);
    }

    private void removeSpans(MentionSpan[] mentionSpans) {
        if (mentionSpans.length > 0) {
            Editable textWithSpans = editText.getText();
            for (MentionSpan span : mentionSpans) {
                textWithSpans.removeSpan(span);
            }
        }
    }

    String getTextWithLinks(AutoCompleteTextView editText) {
        Editable editable = editText.getText();

        Editable editableWithSpans = editText.getText();
        MentionSpan[] spansRanges = editableWithSpans.getSpans(0, editable.length(), MentionSpan.class);

        SpannableStringBuilder mentionables = null;

        if (spansRanges.length > 0) {
            mentionables = new SpannableStringBuilder(editable);

            for (MentionSpan span : spansRanges) {
                int start = mentionables.getSpanStart(span);
                int id = span.index;
                mentionables.insert(start + 1, EntityType.Companion.getTypeTag(id));
            }
        }

        return mentionables == null ? editable.toString() : mentionables.toString();
    }

    @Override
    public int findTokenEnd(CharSequence charSequence, int cur) {
        int length = charSequence.length();
        while (cur < length) {
            char c = charSequence.charAt(cur);
            if (c == ',' || c == ' ') {
                return cur;
            } else {
                cur++;
            }
        }
        return length;
    }

    @Override
    public int findTokenStart(CharSequence text, int cur) {
        int i = cur;
        boolean prevWhitespaceOrEmpty;
        while (i > 0) {
            if (text.charAt(i - 1) == '@') {
                prevWhitespaceOrEmpty = i == 1 || text.charAt(i - 2) == ' ' || text.charAt(i - 2) == '\n' || text.charAt(i - 2) == ',';

                if (prevWhitespaceOrEmpty) {
                    if (cur - i > 2) {
                        return i;
                    }
                    // With two or fewer characters after '@', any span at the cursor is removed,
                    // so editing a short mention drops its colour.
                    if (text instanceof Spanned) {
                        Spanned spannable = (Spanned) text;
                        MentionSpan[] mentionSpans = spannable.getSpans(cur, cur, MentionSpan.class);
                        removeSpans(mentionSpans);
                    }
                }
            }

            if (text.charAt(i - 1) == ' ' || text.charAt(i - 1) == ',') {
                return cur;
            }
            i--;
        }

        return cur;
    }

    @Override
    public CharSequence terminateToken(CharSequence charSequence) {
        // Clears spans at the cursor before the new name is inserted, so an old mention span does
        // not take in the replacement text.
        removeSpansAtCursor(charSequence);
        // Adds one trailing space unless one is already there; an empty token becomes a single
        // space.
        if (charSequence.length() == 0 || charSequence.charAt(charSequence.length() - 1) != ' ') {
            return charSequence + " ";
        } else {
            return charSequence;
        }
    }


}
