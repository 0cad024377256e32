/*
 * Holds one poll's request and answer: the sequence is fixed at creation, and errorCode starts at
 * 18 until an answer replaces it.
 */
package com.ss.android.sdk.app;

/**
 * One poll of a BasePollManager: its sequence number, the request parameter, and the answer (data)
 * with its error code.
 */
public class TaskResult
{

    public TaskResult(int i)
    {
        sequence = i;
        errorCode = 18;
    }

    public final int sequence;
    public Object param;
    public Object data;
    public int errorCode;
}
