// Stand-in for the Pushwoosh SDK's error type (com.pushwoosh.exception.PushwooshException).
package com.pushwoosh.exception;

public class PushwooshException extends Exception {
}
