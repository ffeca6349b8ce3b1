/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.qualevex.gl.bean;

public class HuiFuBean {
}
