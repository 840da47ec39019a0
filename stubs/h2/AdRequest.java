package h2;

/**
 * Stand-in for the mobile ads SDK's ad request, which can't be had here: a() gives the request's
 * content as it goes into a query.
 */
public class AdRequest {
   private final String content;

   public AdRequest(String content) {
      this.content = content;
   }

   public String a() {
      return content;
   }
}
