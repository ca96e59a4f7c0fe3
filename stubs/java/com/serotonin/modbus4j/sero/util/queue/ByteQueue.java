// Stand-in for modbus4j's ByteQueue: a growable FIFO of bytes.
package com.serotonin.modbus4j.sero.util.queue;

import java.util.Arrays;

/**
 * Holds only a few of modbus4j's ByteQueue methods; the library's class has more, such as peek.
 */
public class ByteQueue {
    private byte[] queue;
    private int head;
    private int size;

    public ByteQueue(int capacity) {
        queue = new byte[Math.max(capacity, 1)];
    }

    public ByteQueue(byte[] data) {
        this(data.length);
        push(data);
    }

    public void push(byte b) {
        if (head + size == queue.length) {
            queue = Arrays.copyOfRange(queue, head, head + Math.max(queue.length * 2, 1));
            head = 0;
        }
        queue[head + size++] = b;
    }

    public void push(byte[] data) {
        for (byte b : data) {
            push(b);
        }
    }

    public byte pop() {
        if (size == 0) {
            throw new ArrayIndexOutOfBoundsException("ByteQueue is empty");
        }
        size--;
        return queue[head++];
    }

    public int pop(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = pop();
        }
        return data.length;
    }

    public byte[] popAll() {
        byte[] data = new byte[size];
        pop(data);
        return data;
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < size; i++) {
            builder.append(i == 0 ? "" : ",").append(queue[head + i]);
        }
        return builder.append("]").toString();
    }
}
