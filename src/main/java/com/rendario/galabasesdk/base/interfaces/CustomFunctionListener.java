package com.rendario.galabasesdk.base.interfaces;

/**
 * 游戏调用的自定义功能（FUNCTION_CUSTOM_FUNCTION）的处理者
 */
public interface CustomFunctionListener {

    /**
     * @param functionID 自定义功能ID
     * @param message    功能参数
     * @return 返回给游戏的结果
     */
    String onEvent(String functionID, String message);
}
