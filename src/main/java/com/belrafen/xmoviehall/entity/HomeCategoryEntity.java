/*
 * Holds one home-page section: its name, id, ordering, display and type strings, a nullable list
 * of movie items, and list state (a loading flag, an adapter position and a key derived from
 * them). It implements the dual-element protocol so an adapter can treat it as one row that
 * contains a list of simple elements. getDualItemList exposes dataList, getStatus reports whether
 * that list has any items, and getElementType hands the choice of row type to ElementTypeResolver.
 * setAdapterPosition must be called before key or getNice mean anything, since it is the only
 * place either value is set. The public string constants are fixed values for callers to use;
 * nothing in this class compares against them.
 */
package com.belrafen.xmoviehall.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrafen.xmoviehall.adapter.protocal.IDualElement;
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement;

import com.belrafen.xmoviehall.adapter.protocal.ElementTypeResolver;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页的大体分类
 */
public class HomeCategoryEntity implements Serializable, IDualElement {
    //该大分类的标题
    private String assembly_name;
    //标识该大分类
    private String assembly_id;
    //大分类的排序
    private String assembly_index;
    //分类的显示的组合 图片还是标题 或者是 图片和标题
    private String assembly_show_type;
    //当前商品的推荐状态 ，例如 猜你喜欢 ，最新，推荐等
    private String assembly_recommend_status;
    //当前分类的类型
    private String assembly_type;

    /**
     * Plain flag that is only stored and returned here; it defaults to false.
     */
    private boolean must_refresh_status;

    //实际的数据实体
    @Nullable
    private List<HomeCategoryItemEntity.CatgItemListEntity> dataList;

    /**
     * Starts false and changes only through setLoading; no other method in this class reads it.
     */
    private boolean loading = false;

    /**
     * Stays -1 until setAdapterPosition runs, and getNice returns this same value.
     */
    private int adapterPosition = -1;

    /**
     * Derived from assembly_id and adapterPosition; it stays null until setAdapterPosition is
     * first called and is not rebuilt when setAssembly_id changes the id later.
     */
    private String key;

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public String getAssembly_id() {
        return assembly_id;
    }

    public String getAssembly_index() {
        return assembly_index;
    }

    public String getAssembly_name() {
        return assembly_name;
    }

    public String getAssembly_recommend_status() {
        return assembly_recommend_status;
    }

    public String getAssembly_show_type() {
        return assembly_show_type;
    }

    public String getAssembly_type() {
        return assembly_type;
    }


    @Nullable
    public List<HomeCategoryItemEntity.CatgItemListEntity> getDataList() {
        return dataList;
    }

    public String getKey() {
        return key;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isMust_refresh_status() {
        return must_refresh_status;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        // The two parts are joined with no separator: id "12" at position 3 gives "123", and a
        // null id formats as "null", giving "null3".
        key = String.format("%s%s", assembly_id, adapterPosition + "");
    }

    public void setAssembly_id(String assembly_id) {
        this.assembly_id = assembly_id;
    }

    public void setAssembly_index(String assembly_index) {
        this.assembly_index = assembly_index;
    }

    public void setAssembly_name(String assembly_name) {
        this.assembly_name = assembly_name;
    }

    public void setAssembly_recommend_status(String assembly_recommend_status) {
        this.assembly_recommend_status = assembly_recommend_status;
    }

    public void setAssembly_show_type(String assembly_show_type) {
        this.assembly_show_type = assembly_show_type;
    }

    public void setAssembly_type(String assembly_type) {
        this.assembly_type = assembly_type;
    }

    public void setDataList(@Nullable List<HomeCategoryItemEntity.CatgItemListEntity> dataList) {
        this.dataList = dataList;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setMust_refresh_status(boolean must_refresh_status) {
        this.must_refresh_status = must_refresh_status;
    }

    /**
     * Public type values offered to callers; no method in this class reads any of them.
     */
    public static final String MOVIE_RECOMMEND = "MOVIE_RECOMMEND";

    public static final String OVERSEAS_AD = "overseas_ad";

    public static final String OPERATE_RECOMMEND = "OPERATE_RECOMMEND";

    public static final String COLLECTION = "COLLECTION";

    public static final String COLLECTION_RECOMMEND = "COLLECTION_RECOMMEND";

    public static final String PLAY_HISTORY = "PLAY_HISTORY";

    public static final String PLAY_HISTORY_S = "PLAY_HISTORY_SELF";

    public static final String PLAY_HISTORY_RECOMMEND = "PLAY_HISTORY_RECOMMEND";

    public static final String SURPRISE = "SURPRISE";

    public static final String STANDARD = "STANDARD";

    public static final String RECOMMEND = "RECOMMEND";


    /**
     * 默认分类 的 实现类型
     */
    public static final String DEFAULT_CATEGORY_FOR_COMMON = "COMMON";
    /**
     * top 10 的分类类型
     */
    public static final String DEFAULT_CATEGORY_FOR_TOP = "TOP";
    /**
     * 预告片的分类类型
     */
    public static final String DEFAULT_CATEGORY_FOR_TRAILER = "TRAILER";
    /**
     * 首页大图显示的分类类型
     */
    public static final String DEFAULT_CATEGORY_FOR_BIG_IMAGE = "BIG_IMAGE";

    @Override
    public int getElementType() {
        // The row type is not stored; it is recomputed by the resolver from this object on every
        // call.
        return ElementTypeResolver.resolveElementType(this);
    }

    @Override
    public boolean getStatus() {
        // Only a non-null, non-empty dataList counts as shown, so a section whose list is null or
        // empty reports false.
        return dataList != null && dataList.size() > 0;
    }

    /**
     * Ignored on purpose by the logic above: status is derived from dataList, so the way to change
     * it is setDataList.
     */
    @Override
    public void setStatus(boolean isShow) {

    }

    @Nullable
    @Override
    public String getTitle() {
        return assembly_name;
    }

    @Override
    @NonNull
    public String getElementId() {
        // Returns assembly_id exactly as set, with no default applied.
        return assembly_id;
    }

    @Nullable
    @Override
    public List<? extends ISimpleElement> getDualItemList() {
        // Returns the same list object as dataList; it fits the wildcard type because
        // CatgItemListEntity implements ISimpleElement.
        return dataList;
    }

    @Override
    public int getNice() {
        // Reuses the adapter position as the nice value, so it is -1 before setAdapterPosition.
        return adapterPosition;
    }

    @Override
    @NonNull
    public String toString() {
        // The first three fields are logged under the labels tem_name, tem_id and tem_index, and
        // the whole dataList is printed through its own toString; key is left out.
        return "HomeCategoryEntity{" +
                "tem_name='" + assembly_name + '\'' +
                ", tem_id='" + assembly_id + '\'' +
                ", tem_index='" + assembly_index + '\'' +
                ", assembly_show_type='" + assembly_show_type + '\'' +
                ", assembly_recommend_status='" + assembly_recommend_status + '\'' +
                ", assembly_type='" + assembly_type + '\'' +
                ", must_refresh_status=" + must_refresh_status +
                ", dataList=" + dataList +
                ", loading=" + loading +
                ", adapterPosition=" + adapterPosition +
                '}';
    }
}
