/*
 * Reports whether a class can be loaded by name, treating a missing class and a link failure alike
 * as absent.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

/**
 * 判断可选模块是否被打包
 */
public class ClassUtil {

    public static boolean checkIfExistsClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
