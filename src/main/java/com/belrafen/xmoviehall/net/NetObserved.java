package com.belrafen.xmoviehall.net;

import com.belrafen.xmoviehall.player.NetObserver;

/**
 * Describle:网络变化api
 */
public interface NetObserved {

    /**
     * 添加网络观察者 网络的观察者和视图的生命周期不一致 所以一定要在适当的地方进行删除
     *
     * @param netObserver 实现了该接口的对象
     */
    void addNetObserver(NetObserver netObserver);

    /**
     * 获取一次当前网络状态 并且添加到观察者队列中
     */
    void addNetObserverUpdate(NetObserver netObserver);

    /**
     * 删除网络观察者
     *
     * @param netObserver 实现了改接口的对象
     */
    void removeNetObserver(NetObserver netObserver);
}
