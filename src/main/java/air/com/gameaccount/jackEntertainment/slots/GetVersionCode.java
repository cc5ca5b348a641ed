/*
 * Prints a fixed version string to standard output when run.
 */
package air.com.gameaccount.jackEntertainment.slots;

public class GetVersionCode {

    public static void main(String[] args){
        System.out.println("4.5.0");
    }
}
