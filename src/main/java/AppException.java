/**
 * Checked exception with no message or cause; its only constructor takes no arguments.
 */
public final class AppException extends Exception
{
    public AppException()
    {
    }
}
