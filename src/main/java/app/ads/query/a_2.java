/*
 * Abstract callback handed to g80.b: a takes a String, b takes a QueryInfo.
 */
package app.ads.query;

public abstract class a_2 {
    public abstract void a(String reason);

    public abstract void b(QueryInfo queryInfo);
}
