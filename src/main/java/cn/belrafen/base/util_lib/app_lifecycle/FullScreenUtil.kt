/*
 * Declares an empty class with no members, constructors or behaviour of its own.
 */
package cn.belrafen.base.util_lib.app_lifecycle

class FullScreenUtil
