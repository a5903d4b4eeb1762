package com.cysalor.app.data.constants;

/**
 * <br> ClassName:   UnsetValues
 * <br> Description: 一些常用的未设置 值
 */
public class UnsetValues {
    /**
     * Non-final statics starting at -1; any code may reassign them.
     */
    public static int unsetValueA = -1;
    public static int unsetValueB = -1;
    public static int unsetValueC = -1;
}
