/*
 * List element with a nullable title and a nullable list of simple sub-elements, extending both
 * IElement and IInsertAdElement.
 */
package com.belrafen.xmoviehall.adapter.protocal;

import java.util.List;

import javax.annotation.Nullable;

public interface IDualElement extends IElement,IInsertAdElement{
    @Override
    int getElementType();

    @Nullable
    public List<? extends ISimpleElement> getDualItemList();

    @Nullable
    String getTitle();
}
