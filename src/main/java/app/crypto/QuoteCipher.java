/*
 * Wraps a text in a JSON object whose keys are derived from one of a fixed list of 49 quotes, and
 * unwraps it again. encodeQuote picks a random quote index and a random parity seed, then stores
 * the seed, the encrypted index and the quote's SHA-1 hex under T1 to T3, with the parity choosing
 * which of T2 and T3 holds which. It puts the text under T4, encrypted with the quote's SHA-256
 * hex. decodeQuote reverses those steps, and both read the static quotes list that getInstance
 * fills, so its content and order must match on both sides.
 */
package app.crypto;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QuoteCipher
{
    /**
     * JSON property names; encoder and decoder must use the same four values.
     */
    public String indexKey = "T1";
    public String firstKey = "T2";
    public String secondKey = "T3";
    public String textKey = "T4";

    public static volatile QuoteCipher instance;

    /**
     * Shared by every instance; null until getInstance runs, and encodeQuote and decodeQuote read
     * it directly.
     */
    public static volatile List<String> quotes;

    /**
     * Positions are part of the payload format: an encoded index is a list position, so inserting,
     * removing or reordering entries changes which quote a later decode picks.
     */
    public static List<String> createQuotes() {

        List<String> quotes = new ArrayList<>();
        quotes.add("Hello World!");
        quotes.add("All over the place was six pence");
        quotes.add("But he looked up at the moon.");
        quotes.add("allow love the world!");


        quotes.add("The sooner you learn it is on you to make your own life interesting,the better off you'll be.");
        quotes.add("Be reckless.Live for the moment");
        quotes.add("I may not be able to change the past,but I can learn from it.");
        quotes.add("I wish I had done everything on earth with you.");
        quotes.add("It is down to each one of you to decide your own level of commitment.");
        quotes.add("Smell the flowers.They do not bloom that often.");
        quotes.add("The best prize that life offers is the chance to work hard at work worth doing.");
        quotes.add("All over the place was six pence,but he looked up at the moon.");
        quotes.add("Keep your friends close,but your enemies closer.");
        quotes.add("If you look for the good in people,you will find it.");
        quotes.add("You should never judge something you do not understand.");
        quotes.add("Better late than never.");
        quotes.add("Whatever you do,you hold on to that foolishly hopeful smile.");
        quotes.add("If you really like something,you've got to put yourself out there...got to reach out and grab it.");
        quotes.add("The limits of your language are the limits of your world.");
        quotes.add("Accept the things you cannot change.Have the courage to change the things you can.");
        quotes.add("Some day,this is all going to end.");
        quotes.add("Miracles happen every day.");
        quotes.add("Let us get going.Pick up the pace.Finish up now.");
        quotes.add("Faith can move mountains.");
        quotes.add("Success,real success,is being willing to do the things that other people are not.");
        quotes.add("If there's any kind of magic in the world,it must be in the attempt of understanding someone or sharing something.");
        quotes.add("Every passing minute is another chance to turn it all around.");
        quotes.add("If you want the rainbow,you have to deal with the rain.");
        quotes.add("There's no one I'd rather be than me.");
        quotes.add("You never want your kids to see you scared.You wanna be that rock that they can grab a hold of in a stormy sea.");
        quotes.add("A bit of madness is key to give us new colors to see.");
        quotes.add("Some men are born great.Others have greatness thrust upon them.");
        quotes.add("Join us right now, live what we love.");
        quotes.add("The world is not in your books and maps. It's out there.");
        quotes.add("Everything comes full circle.");
        quotes.add("The two most important days in your life are the day you are born and the day you find out why.");
        quotes.add("Beautiful things don't ask for attention.");
        quotes.add("Music is the medicine of a troubled mind.");
        quotes.add("People make mistakes.That's the very reason why they put rubbers on the ends of pencils.");
        quotes.add("The bitterest truth is better than the sweetest lies.");
        quotes.add("Try to have fun. Otherwise,what's the point?");
        quotes.add("The key to immortality is first living a life worth remembering.");
        quotes.add("Remember,quitters never win...and winners never quit.");
        quotes.add("Make magic out of simple things.");
        quotes.add("Make yourself proud.");
        quotes.add("Being with you,is the most wonderful thing you could have ever done for me.");
        quotes.add("Everything goes back to the way it was.");
        quotes.add("Don't spend another minute being angry about yesterday.");
        quotes.add("Being a kid is a wonderful thing. Second it is over, you start wishing you could have it back again.");
        return quotes;
    }

    /**
     * The volatile field and the second null check inside the lock let only one thread construct
     * the instance; the quotes list is filled afterwards, outside the lock, whenever it is null or
     * empty.
     */
    public static QuoteCipher getInstance() {
        if (instance == null) {
            synchronized (QuoteCipher.class) {
                if (instance == null) {
                    instance = new QuoteCipher();
                }
            }
        }
        if (null == quotes || quotes.size() <= 0) {
            quotes = createQuotes();
        }
        return instance;
    }

    public String decodeQuote(JSONObject quoteObj) {
        // T1 holds the seed encrypted under the fixed key "o"; a non-numeric decrypted value
        // throws NumberFormatException.
        int seed = Integer.parseInt(EncryptUtils.getInstance().decrypt(quoteObj.getString(indexKey), "o"));
        String indexStr = null;
        String shaSource = null;
        String text = quoteObj.getString(textKey);
        // The parity mirrors encodeQuote: for an even seed T2 is the encrypted index and T3 its
        // key, and for an odd seed the reverse.
        if (seed % 2 == 0) {
            indexStr = quoteObj.getString(firstKey);
            shaSource = quoteObj.getString(secondKey);
        }
        else {
            shaSource = quoteObj.getString(firstKey);
            indexStr = quoteObj.getString(secondKey);
        }
        indexStr = EncryptUtils.getInstance().decrypt(indexStr, shaSource);
        // An index outside 0..48 throws IndexOutOfBoundsException; the text key is the SHA-256 hex
        // of that quote, taken from its platform-default-charset bytes.
        String quote = quotes.get(Integer.parseInt(indexStr));
        return EncryptUtils.getInstance().decrypt(text, CharsetDigestUtil.sha256Hex(quote));
    }

    public String encodeQuote(String text) {
        // The index ranges over 0..quotes.size()-1 and the seed is 0 or 1, each drawn from its own
        // Random.
        int cipherIndex = new Random().nextInt(quotes.size());
        int seed = new Random().nextInt(2);
        String quote = quotes.get(cipherIndex);
        // The quote's SHA-1 hex is both the key for the index and a value stored in the payload,
        // which is how decodeQuote recovers the index without knowing the quote.
        String quoteSha = CharsetDigestUtil.shaHex(quote);
        String index = EncryptUtils.getInstance().encrypt(String.valueOf(cipherIndex), quoteSha);
        JSONObject quoteObj = new JSONObject();
        quoteObj.put(indexKey, EncryptUtils.getInstance().encrypt(String.valueOf(seed), "o"));
        // Example: seed 1 is odd, so T3 receives the encrypted index and T2 the hash; decodeQuote
        // with seed 1 reads them back from the same places.
        if (seed % 2 == 0) {
            quoteObj.put(firstKey, index);
            quoteObj.put(secondKey, quoteSha);
        }
        else {
            quoteObj.put(secondKey, index);
            quoteObj.put(firstKey, quoteSha);
        }
        quoteObj.put(textKey, EncryptUtils.getInstance().encrypt(text, CharsetDigestUtil.sha256Hex(quote)));
        return quoteObj.toJSONString();
    }

}
