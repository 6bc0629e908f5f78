/*
 * Movie record for the two-column daily recommendation row, exposed to adapters as a banner
 * element. Its element methods return fixed values: an empty id, type 3, nice -1 and a status that
 * is always true, while setStatus does nothing. Most string getters turn null into "", but
 * movie_title and movie_image are returned as stored. equals and hashCode use the same seven
 * fields (id, name, country, year, type, category and image) and skip collect_status, so two
 * records that differ only in collect status are equal. clone is a shallow Object.clone.
 */
package com.belrafen.xmoviehall.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrafen.xmoviehall.adapter.protocal.IBannerElement;

import java.io.Serializable;

/**
 * 描述：首页双排日推的复用实体
 */
public class HomeDailyEntity implements Serializable, IBannerElement, Cloneable {

    @Override
    @NonNull
    public String getElementId() {
        // Every instance returns the same empty id, so this value cannot tell two daily items
        // apart.
        return "";
    }

    @Override
    public int getElementType() {
        // One constant type for every instance; unlike HomeCategoryEntity, no resolver is
        // consulted.
        return 3;
    }

    @Override
    public int getNice() {
        // Fixed at -1 for every instance.
        return -1;
    }

    @Override
    public boolean getStatus() {
        // Always true, and setStatus below is a no-op, so status cannot be changed through this
        // interface.
        return true;
    }

    @Override
    public void setStatus(boolean status) {

    }

    private String movie_category;
    private String movie_country;
    private String movie_id;
    private MovieImageEntity movie_image;
    private String movie_name;
    private String movie_title;
    private String movie_year;
    private String movie_type;
    /**
     * Defaults to 0 and is left out of equals and hashCode.
     */
    private int collect_status;

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public String getMovie_category() {
        // A null category is returned as "", the same mapping used by the id, name, type, year and
        // country getters.
        return movie_category == null ? "" : movie_category;
    }

    public String getMovie_country() {
        return movie_country == null ? "" : movie_country;
    }

    public String getMovie_id() {
        return movie_id == null ? "" : movie_id;
    }

    public MovieImageEntity getMovie_image() {
        return movie_image;
    }

    public String getMovie_name() {
        return movie_name == null ? "" : movie_name;
    }

    public String getMovie_title() {
        // Unlike its neighbours, the title getter has no null-to-"" mapping and may return null.
        return movie_title;
    }

    public String getMovie_type() {
        return movie_type == null ? "" : movie_type;
    }

    public String getMovie_year() {
        return movie_year == null ? "" : movie_year;
    }

    public void setMovie_category(String category) {
        this.movie_category = category;
    }

    public void setMovie_country(String country) {
        this.movie_country = country;
    }

    public void setMovie_id(String id) {
        this.movie_id = id;
    }

    public void setMovie_image(MovieImageEntity image) {
        this.movie_image = image;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public void setMovie_type(String type) {
        this.movie_type = type;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, and each step multiplies by 31 before adding the next field; any
        // field added to equals must be added here too, or equal objects could hash differently.
        int result = movie_id != null ? movie_id.hashCode() : 0;
        result = 31 * result + (movie_name != null ? movie_name.hashCode() : 0);
        result = 31 * result + (movie_country != null ? movie_country.hashCode() : 0);
        result = 31 * result + (movie_year != null ? movie_year.hashCode() : 0);
        result = 31 * result + (movie_type != null ? movie_type.hashCode() : 0);
        result = 31 * result + (movie_category != null ? movie_category.hashCode() : 0);
        result = 31 * result + (movie_image != null ? movie_image.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null and lets subclass instances through.
        if (!(obj instanceof HomeDailyEntity)) {
            return false;
        }
        HomeDailyEntity daily = (HomeDailyEntity) obj;
        // Each clause is a null-safe equality test: two nulls count as equal, and a null against a
        // non-null counts as different.
        return !(movie_id != null ? !movie_id.equals(daily.movie_id) : daily.movie_id != null)
                && !(movie_name != null ? !movie_name.equals(daily.movie_name) : daily.movie_name != null)
                && !(movie_country != null ? !movie_country.equals(daily.movie_country) : daily.movie_country != null)
                && !(movie_year != null ? !movie_year.equals(daily.movie_year) : daily.movie_year != null)
                && !(movie_type != null ? !movie_type.equals(daily.movie_type) : daily.movie_type != null)
                && !(movie_category != null ? !movie_category.equals(daily.movie_category) : daily.movie_category != null)
                && !(movie_image != null ? !movie_image.equals(daily.movie_image) : daily.movie_image != null);
    }

    @NonNull
    @Override
    public HomeDailyEntity clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the same MovieImageEntity object as the original; Strings
        // are immutable, so sharing them has no effect.
        return (HomeDailyEntity) super.clone();
    }

    @Nullable
    @Override
    public String getBannerName() {
        // Name and title are returned as stored, so either may be null.
        return movie_name;
    }

    @Nullable
    @Override
    public String getBannerTitle() {
        return movie_title;
    }

    @Nullable
    @Override
    public String getBannerUrl() {
        // A missing image yields "" here rather than null; otherwise the horizontal choice URL is
        // returned.
        return movie_image == null ? "" : movie_image.getMovie_horizontal_choice_image_url();
    }
}
