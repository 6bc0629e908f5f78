/*
 * Plain data holder for an episode: an id, a position number, a name and a cached flag, built
 * through one of three constructors or through the setters.
 */
package com.belrafen.xmoviehall.entity;

/**
 * 集实体类
 */
public class PumpkinSeries {
    //集的id
    private int sId;
    //集的序号
    private int sNo;
    //名称
    private String name;
    //是否缓存
    private boolean isCache;

    public PumpkinSeries() {

    }

    public String getName() {
        return name;
    }

    public int getsId() {
        return sId;
    }

    public int getsNo() {
        return sNo;
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * Writes the isCache field that isCache() reads; the accessor names drop the "is" prefix of
     * the field.
     */
    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
    }

    @Override
    public String toString() {
        // Unlike the season's text form, every field is printed here, the cached flag included.
        return "PumpkinSeries{" +
                "sId=" + sId +
                ", sNo=" + sNo +
                ", name='" + name + '\'' +
                ", isCache=" + isCache +
                '}';
    }

    /**
     * Leaves isCache at the Java default of false, so an episode built here reads as not cached
     * until setCache(true) is called or the four-argument constructor is used instead.
     */
    public PumpkinSeries(int sId, int sNo, String name) {
        this.sId = sId;
        this.sNo = sNo;
        this.name = name;
    }
    public PumpkinSeries(int sId, int sNo, String name,boolean isCache) {
        this.sId = sId;
        this.sNo = sNo;
        this.name = name;
        this.isCache=isCache;
    }
}
