/*
 * Five stream states; the names carry no attached behaviour or data.
 */
package unnamed;

/**
 * 流状态
 */
public enum StreamState {
    MISSING,
    
    ERROR,
    
    BUFFER,
    
    DROP,
    
    LATEST
}
