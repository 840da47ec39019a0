package n2;

/**
 * Stand-in for the mobile ads SDK's generated query, which can't be had here.
 */
public class m3_2 {
   private final String query;

   public m3_2(String query) {
      this.query = query;
   }

   public String a() {
      return query;
   }
}
