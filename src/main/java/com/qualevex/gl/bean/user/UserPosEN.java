package com.qualevex.gl.bean.user;

/**
 * 用户位置（UserSelfEN 中的 pos）
 *
 */
public class UserPosEN {
}
