/*
 * Unchecked exception pairing the server's status string with its message; the message goes to
 * RuntimeException, so getMessage returns it.
 */
package com.garteno.framework.exception;

/**
 * 接口返回失败状态时抛出，携带服务端的状态码与消息
 */
public class RepositoryException extends RuntimeException {
    private final String status;

    public RepositoryException(String status, String message) {
        super(message);
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
