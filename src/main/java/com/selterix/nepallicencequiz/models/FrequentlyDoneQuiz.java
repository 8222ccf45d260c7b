/*
 * A Quiz that also carries a count of occurrences, read and set through plain accessors.
 */
package com.selterix.nepallicencequiz.models;

public class FrequentlyDoneQuiz extends Quiz {
    private int numOccurrences;

    public int getNumOccurrences() {
        return numOccurrences;
    }

    public void setNumOccurrences(int numOccurrences) {
        this.numOccurrences = numOccurrences;
    }
}
