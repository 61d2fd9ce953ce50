/*
 * Holds per-action counters for one kind of ad, plus a tally of error messages. update(action)
 * increments the matching counter. update(action, message) counts Error actions by message text
 * and passes every other action to the first variant. Getters expose the fields, and getError
 * returns the live map instance.
 */
package com.calsanex.libs.analytics;

import java.util.HashMap;
import java.util.Map;

public class AdEvents {

    int load = 0;
    int show = 0;
    int click = 0;
    int close = 0;
    int reward = 0;
    int playerr = 0;
    /**
     * Maps each error message to the number of times it was reported; it starts empty.
     */
    Map<String, Integer> error = new HashMap<>();

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getPlayerr() {
        return playerr;
    }

    public void setPlayerr(int playerr) {
        this.playerr = playerr;
    }

    public Map<String, Integer> getError() {
        return error;
    }

    public void setError(Map<String, Integer> error) {
        this.error = error;
    }

    /**
     * Error, and any action not listed here (including null), changes nothing.
     */
    public void update(YAdAction advAction){
        if(YAdAction.Load.equals(advAction)){
            load++;
        }else if(YAdAction.Show.equals(advAction)){
            show++;
        }else if(YAdAction.Close.equals(advAction)){
            close++;
        }else if(YAdAction.PlayErr.equals(advAction)){
            playerr++;
        }else if(YAdAction.Reward.equals(advAction)){
            reward++;
        }else if(YAdAction.Clicked.equals(advAction)){
            click++;
        }
    }



    public void update(YAdAction advAction,String err_msg){
        if(YAdAction.Error.equals(advAction)){
            // Example: messages "a", "a", "b" leave error as {a=2, b=1}. A null message is counted
            // under the null key.
            if(error.containsKey(err_msg)){
                int n = error.get(err_msg);
                n++;
                error.put(err_msg,n);
            }else{
                error.put(err_msg,1);
            }
        }else{
            update(advAction);
        }
    }


}
