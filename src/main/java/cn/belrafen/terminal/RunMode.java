/*
 * Names the two run environments as enum constants.
 */
package cn.belrafen.terminal;

/**
 * 运行环境
 */
public enum RunMode {
    DEVELOPMENT, PRODUCTION
}
