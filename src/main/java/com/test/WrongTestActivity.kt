/*
 * On creation, passes the fixed imageUrl with the labels 初中 and 数学 to lorleNorRequest.httpRequest.
 * Both callbacks are empty, so the screen does nothing with the outcome.
 */
package com.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.DraraLix.lorleNorRequest
import com.frogtosea.iprint.R

class WrongTestActivity : AppCompatActivity() {

    var imageUrl = "http://images.example/appPicture/1606099521.68194941606099542371.png"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_test)

        lorleNorRequest.httpRequest(imageUrl,"初中","数学",object : lorleNorRequest.CallBackListener{
            override fun onSuccess() {

            }

            override fun onError() {

            }



        })


    }
}
