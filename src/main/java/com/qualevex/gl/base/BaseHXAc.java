package com.qualevex.gl.base;

/**
 * 环信（聊天）相关界面的基类
 *
 */
public class BaseHXAc extends BaseActivityf {
}
