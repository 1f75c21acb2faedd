/*
 * Adds up every element of an int array; an empty array gives 0.
 */
package app.masking;

public class IntArraySum {

    public static int sum(int[] array){
        int total = 0;
        for(int i : array){
            total += i;
        }
        return total;
    }
}
