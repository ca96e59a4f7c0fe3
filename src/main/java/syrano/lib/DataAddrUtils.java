/*
 * Holds one direct ByteBuffer of a fixed size. surfaceInit allocates it under the instance lock,
 * and getBufferAddr logs and returns null until surfaceInit has run at least once.
 */
package syrano.lib;

import android.util.Log;

import java.nio.ByteBuffer;

public class DataAddrUtils {
    private static final String TAG = "DataAddrUtils";
    private int size;
    private ByteBuffer mByteBuffer;

    public DataAddrUtils(int size) {
        this.size = size;
    }


    public ByteBuffer surfaceInit() {
        synchronized (this) {
            mByteBuffer = ByteBuffer.allocateDirect(size);
            return mByteBuffer;
        }
    }

    public ByteBuffer getBufferAddr(){
        if(mByteBuffer == null){
            Log.e(TAG, "--  mByteBuffer is null  --");
            return null;
        }
        return mByteBuffer;
    }
}
