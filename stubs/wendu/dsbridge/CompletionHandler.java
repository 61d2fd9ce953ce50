/* Stand-in for DSBridge's CompletionHandler (not served): returns a result to the calling script. */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
