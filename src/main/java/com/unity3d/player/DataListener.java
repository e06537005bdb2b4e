package com.unity3d.player;

public enum DataListener {
    UNDEFINED,    //未定义
    OPEN,        //广告展示成功
    CLOSE,        //广告被关闭
    ERROR,        //插屏广告资源错误，请检查
    CLICK,        //广告被点击
    FAIL,        //没获取到广告
    COMPLETE;    //激励视频播放完成
}
