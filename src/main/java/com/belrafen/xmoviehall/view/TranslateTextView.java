package com.belrafen.xmoviehall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrafen.xmoviehall.utils.TranslationExtKt;
import com.belrafen.xmoviehall.utils.TranslationManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class TranslateTextView extends AppCompatTextView {

    /**
     * Sequence of the latest seq-based request. func applies a result only when its seq matches,
     * so replies to older requests are dropped.
     */
    private final Function3<String, String, Long, Unit> func;
    private long curSeq = 0;
    /**
     * Records which source text is on screen as a translation, and for which provider locale.
     * hasResult compares against it.
     */
    private TranslateInfo translateInfo = new TranslateInfo("-1", "", false);


    public static class TranslateInfo {
        String name;
        String content;
        boolean hasTranslateResult;

        public TranslateInfo(String name, String content, boolean hasTranslateResult) {
            this.name = name;
            this.content = content;
            this.hasTranslateResult = hasTranslateResult;
        }
    }

    public TranslateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shows the translation and records its source text and the provider locale name. That
        // lets a later non-cache request for the same text keep this result instead of flashing
        // back to the source.
        func = (content, translateText, seq) -> {
            if (curSeq == seq) {
                setText(translateText);
                translateInfo.hasTranslateResult = true;
                translateInfo.content = content;
                translateInfo.name = TranslationExtKt.getTranslateProvider().getLocateName();
            }
            return Unit.INSTANCE;
        };
    }

    public TranslateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        func = (content, translateText, seq) -> {
            if (curSeq == seq) {
                setText(translateText);
                translateInfo.hasTranslateResult = true;
                translateInfo.content = content;
                translateInfo.name = TranslationExtKt.getTranslateProvider().getLocateName();
            }
            return Unit.INSTANCE;
        };
    }

    public TranslateTextView(Context context) {
        super(context);
        func = (content, translateText, seq) -> {
            if (curSeq == seq) {
                setText(translateText);
                translateInfo.hasTranslateResult = true;
                translateInfo.content = content;
                translateInfo.name = TranslationExtKt.getTranslateProvider().getLocateName();
            }
            return Unit.INSTANCE;
        };
    }

    public void setTextContent(List<TranslateItem> translateItemList) {
        setTextContent(translateItemList, 0, new StringBuilder());
    }

    /**
     * Joins items in list order. Ignored items are appended as they are. At the first item to
     * translate the loop stops, and its callback resumes from the next index, so only one
     * translation is in flight and order is kept. Text is set only once the last item is appended.
     * An empty list sets nothing.
     */
    private void setTextContent(List<TranslateItem> translateItemList, int pos, StringBuilder stringBuilder) {
        for (int i = pos; i < translateItemList.size(); i++) {
            TranslateItem item = translateItemList.get(i);
            if (item.isIgnore) {
                stringBuilder.append(item.content);
                if (i == translateItemList.size() - 1) {
                    setText(stringBuilder.toString());
                }
            } else {
                int finalI = i;
                getTranslateText(item.content, false, (s -> {
                    stringBuilder.append(s);
                    if (finalI == translateItemList.size() - 1) {
                        setText(stringBuilder.toString());
                    } else {
                        setTextContent(translateItemList, finalI + 1, stringBuilder);
                    }
                    return Unit.INSTANCE;
                }));
                break;
            }
        }
    }

    public void setTextContentWidthIgnore(String text) {
        setTextContentNoCache(text);
    }

    public void setTextContentWidthIgnoreByCache(String text) {
        setTextContentByCache(text);
    }

    public void setTextContentNoCache(String text) {
        startTranslate(false, text);
    }

    public void setTextContentByCache(String text) {
        startTranslate(true, text);
    }

    public void setTextContent(String text) {
        setText(text);
        // Shows the source at once and replaces it when the translation arrives. This path does
        // not use curSeq, so later calls do not cancel it.
        getTranslateText(text, false, s -> {
            setText(s);
            return Unit.INSTANCE;
        });
    }

    private void getTranslateText(String text, boolean isIgnoreNum, Function1<String, Unit> function) {
        // A null text never invokes the callback.
        if (text != null) {
            if (text.isEmpty()) {
                function.invoke("");
                return;
            }
            // Strings made only of digits are passed through untranslated
            boolean isNum = true;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c < '0' || c > '9') {
                    isNum = false;
                    break;
                }
            }
            if (isNum) {
                function.invoke(text);
                return;
            }

            if (isIgnoreNum) {
                TranslationManager.INSTANCE.translateTextWidthIgnore(text, function::invoke);
            } else {
                TranslationManager.INSTANCE.translateText(text, function::invoke);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    public void setTextNoTranslate(String text) {
        // A new seq makes any pending seq-based translation be ignored.
        curSeq = System.currentTimeMillis();
        setText(text);
    }


    private void startTranslate(boolean isByCache, String text) {
        checkSetResult(isByCache, text);
        // The seq is assigned before the call so a result delivered synchronously still matches
        // curSeq.
        curSeq = System.currentTimeMillis();
        TranslationExtKt.toTranslateWithSeqFast2(text, isByCache, curSeq, func);
    }

    private void checkSetResult(boolean isByCache, String text) {
        // Without cache, the source text is shown first unless this text's translation for the
        // current provider is already displayed.
        if (!isByCache) {
            if (!hasResult(text)) {
                setText(text);
            }
        }
    }

    private boolean hasResult(String text) {
        return translateInfo != null && (
                TextUtils.equals(translateInfo.content, text)
                        && TextUtils.equals(translateInfo.name, TranslationExtKt.getTranslateProvider().getLocateName())
        );
    }

    public static class TranslateItem {
        final String content;
        /**
         * Ignored items are appended without translation.
         */
        final boolean isIgnore;

        public TranslateItem(@NonNull String content, boolean isIgnore) {
            this.content = content;
            this.isIgnore = isIgnore;
        }
    }

}
