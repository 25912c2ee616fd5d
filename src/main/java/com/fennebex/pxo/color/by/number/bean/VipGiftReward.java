/*
 * Bundle of bomb, bucket and wand counts, each paired with its drawable. The three-argument
 * constructor sets fixed counts; the no-arg constructor picks one of five preset bundles at
 * random.
 */
package com.fennebex.pxo.color.by.number.bean;

import com.fennebex.pxo.color.by.number.R;

import java.util.Random;

public class VipGiftReward {
    public static class VipReward {
        public int resID;
        /**
         * -1 marks a tool that a random bundle leaves unset.
         */
        public int count = -1;

        public VipReward(int resID) {
            this.resID = resID;
        }
    }

    public VipGiftReward.VipReward bomb = new VipGiftReward.VipReward(R.drawable.color_bonus_bomb);
    public VipGiftReward.VipReward bucket = new VipGiftReward.VipReward(R.drawable.color_bonus_bucket);
    public VipGiftReward.VipReward wand = new VipGiftReward.VipReward(R.drawable.color_bonus_stick);

    /**
     * The arguments come in the order bomb, wand, bucket, which differs from the field order.
     */
    public VipGiftReward(int bomb, int wand, int bucket) {
        this.bomb.count = bomb;
        this.wand.count = wand;
        this.bucket.count = bucket;
    }

    public VipGiftReward() {
        Random random = new Random();
        // nextInt(100) yields 0 to 99, so the bands 0–15, 16–40, 41–65, 66–90 and 91–99 have 16,
        // 25, 25, 25 and 9 chances in 100.
        int i = random.nextInt(100);
        if (i <= 15) {
            this.bomb.count = 1;
            this.bucket.count = 1;
            this.wand.count = 3;
        } else if (i <= 40) {
            this.bomb.count = 2;
            this.bucket.count = 2;
            this.wand.count = 1;
        } else if (i <= 65) {
            // Bundles that skip a tool leave its count at -1, such as the wand here.
            this.bomb.count = 4;
            this.bucket.count = 1;
        } else if (i <= 90) {
            this.bomb.count = 1;
            this.bucket.count = 4;
        } else {
            this.wand.count = 5;
        }
    }
}
