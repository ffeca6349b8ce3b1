/*
 * Holds a result code and a description, with no accessors.
 */
package com.qualevex.gl.bean;

/**
 * 战队申请（exitTeam）的响应，只有结果码和描述
 *
 */
public class Res {
    private String code;
    private String des;
}
