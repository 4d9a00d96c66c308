/**
 * Holds a frequence together with a weight and an IDF weight.
 */
class FreqWithWeightForQuery
{
    public FreqWithWeightForQuery(int iFreq, float iWeight, float iIdfWeight)
    {
        freq = iFreq;
        weight = iWeight;
        idfWeight = iIdfWeight;
    }

    /**
     * Starts with a frequency of 0 and both weights at 0, so incrFreq() counts occurrences from
     * zero.
     */
    public FreqWithWeightForQuery()
    {
        this(0, 0, 0.0F);
    }

    public int getFreq()
    {
        return freq;
    }

    public float getIDFWeight()
    {
        return idfWeight;
    }

    public float getWeight()
    {
        return weight;
    }

    /**
     * Adds one per occurrence; the weights are not recomputed and must be set separately.
     */
    public void incrFreq()
    {
        freq++;
    }

    public void setFreq(int iFreq)
    {
        freq = iFreq;
    }

    public void setIDFWeight(float iWeight)
    {
        idfWeight = iWeight;
    }

    public void setWeight(float iWeight)
    {
        weight = iWeight;
    }

    private int freq;

    /**
     * Kept apart from weight, so the IDF factor can be set on its own.
     */
    private float idfWeight;

    private float weight;
}
