// Stand-in for the Aliyun player SDK (no decoder here): the error codes the stand-in reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_NO_SOURCE(0x20010001);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
