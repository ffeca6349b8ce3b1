// Stand-in for the EaseMob chat SDK 2.x (com.easemob.exceptions.EaseMobException): the error its blocking calls throw.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
