// Stand-in for cn.bmob.v3.exception.BmobException (Bmob cloud database SDK): the error a query answers with.
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
