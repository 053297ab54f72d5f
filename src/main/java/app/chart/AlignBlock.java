package app.chart;

/**
 * RECORD STORING A MAPPED ALIGNMENT VALUE
 */
public class AlignBlock extends RecordHeader4 {

    /**
     * CONSTRUCTOR
     */
    public AlignBlock(int alignment) {
        recordType=(short)51;
        dataLength=(short)2;
        data=new byte[2];

        // SELECT THE STORED VALUE
        switch(alignment) {
            case 0:
                data[0]=3;
                break;

            case 1:
                data[0]=2;
                break;

            case 2:
                data[0]=1;
                break;
        }
    }
}
