;; The controller of Neuron2, run by Kawa through the jscheme.JScheme stand-in.
;; (make-controller n) opens a window in which a person chooses the source cell, which sets
;; n's show_i and show_j, and switches each slot 0..9 on or off, which sets n's showData.

(define (row title)
  (let ((panel (java.awt.Panel)))
    (panel:add (java.awt.Label title))
    panel))

;; Six radio buttons 0..5; choosing one calls (choose k). Button 0 starts chosen.
(define (cell-row title choose)
  (let ((panel (row title))
        (group (java.awt.CheckboxGroup)))
    (do ((k 0 (+ k 1))) ((= k 6) panel)
      (let ((box (java.awt.Checkbox (number->string k) group (= k 0))))
        (box:addItemListener
         (object (java.awt.event.ItemListener)
                 ((itemStateChanged e) (if (box:getState) (choose k)))))
        (panel:add box)))))

(define (make-controller n)
  (let ((frame (java.awt.Frame "Neuron Controller"))
        (slots (row "slots")))
    (frame:setLayout (java.awt.GridLayout 3 1))
    (frame:add (cell-row "show_i" (lambda (k) (set! (field n 'show_i) k))))
    (frame:add (cell-row "show_j" (lambda (k) (set! (field n 'show_j) k))))
    (do ((k 0 (+ k 1))) ((= k 10))
      (let ((box (java.awt.Checkbox (number->string k) #f)))
        (box:addItemListener
         (object (java.awt.event.ItemListener)
                 ((itemStateChanged e)
                  (java.lang.reflect.Array:setBoolean (field n 'showData) k (box:getState)))))
        (slots:add box)))
    (frame:add slots)
    (frame:pack)
    (frame:setLocation 310 0)
    (frame:setVisible #t)
    frame))
