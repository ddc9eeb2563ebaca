/*
 * Three overflow policies: raise an error, drop the oldest, or drop the latest.
 */
package unnamed;

/**
 * 溢出策略
 */
public enum OverflowPolicy {
    ERROR,
    
    DROP_OLDEST,
    
    DROP_LATEST
}
